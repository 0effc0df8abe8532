// Stand-in for the live server, in process: records each request the ent core sends, and sends
// what a test or the example gives it, encoded, back through the ent core. It answers nothing by
// itself.
package com.yymobile.core.ent;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.functions.Consumer;

public final class LiveServer {
    private static final List<IEntProtocol> REQUESTS = new CopyOnWriteArrayList<>();
    private static volatile Consumer<IEntProtocol> handler;

    private LiveServer() {
    }

    /** Every request received so far, oldest first. */
    public static List<IEntProtocol> getRequests() {
        return REQUESTS;
    }

    /** The last request of the class, or null. */
    public static <T extends IEntProtocol> T lastRequest(Class<T> cls) {
        for (int i = REQUESTS.size() - 1; i >= 0; i--) {
            if (cls.isInstance(REQUESTS.get(i))) {
                return cls.cast(REQUESTS.get(i));
            }
        }
        return null;
    }

    /** Called with each request as it arrives, to answer it. */
    public static void setHandler(Consumer<IEntProtocol> onRequest) {
        handler = onRequest;
    }

    public static void reset() {
        REQUESTS.clear();
        handler = null;
        EntCore.INSTANCE.onServerReset();
    }

    /** Sends a response or broadcast to the client. */
    public static void send(IEntProtocol message) {
        ByteString bs = new ByteString();
        message.toString(bs);
        EntCore.INSTANCE.onReceive(message.getMaxType(), message.getMinType(), bs.getBytes());
    }

    /** Sends a message the server packed itself. */
    public static void send(Uint32 maxType, Uint32 minType, byte[] bytes) {
        EntCore.INSTANCE.onReceive(maxType, minType, bytes);
    }

    static void receive(IEntProtocol request) {
        REQUESTS.add(request);
        Consumer<IEntProtocol> onRequest = handler;
        if (onRequest != null) {
            try {
                onRequest.accept(request);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
