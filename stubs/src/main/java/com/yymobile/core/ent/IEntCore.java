// Stand-in for the host's ent core interface: sends messages on the ent channel and hands on the
// ones that arrive.
package com.yymobile.core.ent;

import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface IEntCore {
    void send(IEntProtocol req);

    <T extends IEntProtocol> Single<T> sendAsSingle(Class<T> rspClass, IEntProtocol req);

    <T extends IEntProtocol> Flowable<T> sendAsFlowable(Class<T> rspClass, IEntProtocol req);

    <T extends IEntProtocol> Flowable<T> sendAsFlowable(Class<T> rspClass, IEntProtocol req, DefaultEntRetryPolicy policy);

    <T extends IEntProtocol> Flowable<T> registerBroadcast(Class<T> cls);
}
