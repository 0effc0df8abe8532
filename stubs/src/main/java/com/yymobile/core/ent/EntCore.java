// Stand-in for the host's ent core (the live server's channel): each request is encoded and handed
// to the in-process LiveServer endpoint; what the endpoint sends back is decoded by the protocol
// mappers, posted as IEntClient_onReceive_EventArgs and handed to the waiting requests and
// broadcast registrations of its class.
package com.yymobile.core.ent;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class EntCore implements IEntCore {
    public static final EntCore INSTANCE = new EntCore();
    private final Subject<IEntProtocol> received = PublishSubject.<IEntProtocol>create().toSerialized();
    private final Subject<Boolean> serverReset = PublishSubject.<Boolean>create().toSerialized();

    @Override
    public void send(IEntProtocol req) {
        ByteString bs = new ByteString();
        req.toString(bs);
        LiveServer.receive(req);
    }

    @Override
    public <T extends IEntProtocol> Single<T> sendAsSingle(Class<T> rspClass, IEntProtocol req) {
        return sendAsFlowable(rspClass, req).firstOrError();
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> sendAsFlowable(Class<T> rspClass, IEntProtocol req) {
        return Flowable.defer(() -> {
            // Replayed, so an answer given while the request is sent is not lost.
            // A server reset drops the requests still waiting for an answer.
            ConnectableFlowable<T> rsp = registerBroadcast(rspClass)
                    .takeUntil(serverReset.toFlowable(BackpressureStrategy.LATEST)).take(1).replay();
            rsp.connect();
            send(req);
            return rsp;
        });
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> sendAsFlowable(Class<T> rspClass, IEntProtocol req, DefaultEntRetryPolicy policy) {
        AtomicInteger attempt = new AtomicInteger();
        // Each attempt sends the request again and waits its own timeout for the answer.
        return Flowable.defer(() -> sendAsFlowable(rspClass, req)
                .timeout(policy.timeoutMs(attempt.getAndIncrement()), TimeUnit.MILLISECONDS))
                .retry(policy.getMaxNumRetries(), e -> policy.isRetryOnAnyError() || e instanceof TimeoutException);
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> registerBroadcast(Class<T> cls) {
        ProtosMapper.add(cls, cls);
        return received.ofType(cls).toFlowable(BackpressureStrategy.BUFFER);
    }

    void onServerReset() {
        serverReset.onNext(true);
    }

    /** A message from the server: decoded into its registered class and handed on. */
    void onReceive(Uint32 maxType, Uint32 minType, byte[] bytes) {
        Class<? extends IEntProtocol> cls = ProtosMapper.find(maxType, minType);
        if (cls == null) {
            return;
        }
        IEntProtocol protocol = ProtosMapper.newInstance(cls);
        protocol.unString(new ByteString(bytes));
        RxBus.getDefault().post(new IEntClient_onReceive_EventArgs(protocol));
        received.onNext(protocol);
    }
}
