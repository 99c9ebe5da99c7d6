/*
 * Provides one process-wide event bus. post pushes any object into a serialized PublishSubject,
 * and subscribers pick events by class through toObservable, so the refresh strings BaseActivity
 * posts reach String.class subscribers. A subscriber sees only events posted after it subscribes.
 */
package com.rallaren.logistics.bus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线
 */
public class RxBus {

    private static volatile RxBus instance;
    private final Subject subject;

    public RxBus() {
        subject = PublishSubject.create().toSerialized();
    }

    /**
     * Double-checked locking on the volatile field creates the shared instance once. An RxBus made
     * with the public constructor has its own subject and does not see these events.
     */
    public static RxBus getInstance() {
        RxBus result = instance;
        if (result == null) {
            synchronized (RxBus.class) {
                result = instance;
                if (instance == null) {
                    result = new RxBus();
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * 发送事件
     * @param object 事件对象
     */
    public void post(Object object) {
        subject.onNext(object);
    }

    /**
     * 获得事件
     * @param eventType 事件类型
     * @param <T> 事件类
     * @return Observable<T>
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    public Disposable subscribe(Class eventName, Consumer listener) {
        return toObservable(eventName).subscribe(listener);
    }


    public void unsubscribe(Disposable s) {
         if(s!=null&&!s.isDisposed()){
             s.dispose();
         }
    }

}
