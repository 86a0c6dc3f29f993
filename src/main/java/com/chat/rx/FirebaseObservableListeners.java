/*
 * Wraps the three database listener kinds in RxJava Observables. Each one maps every snapshot
 * through the caller's marshaller and turns a cancelled read into an IllegalStateException error.
 * The live value and child streams never complete on their own and detach their listener on
 * unsubscribe, while the single read completes after its one value. Each subscription attaches its
 * own listener, so two subscribers mean two database listeners.
 */
package com.chat.rx;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

/**
 * Turns database listeners into Observables; unsubscribing removes the listener.
 */
public class FirebaseObservableListeners {

    /**
     * The value now and after every change.
     */
    public <T> Observable<T> listenToValueEvents(Query query, Func1<DataSnapshot, T> marshaller) {
        // BUFFER keeps every snapshot when the subscriber falls behind the database callbacks.
        return Observable.create(emitter -> {
            ValueEventListener listener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    emitter.onNext(marshaller.call(snapshot));
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    emitter.onError(new IllegalStateException(error.getMessage()));
                }
            };
            query.addValueEventListener(listener);
            // Unsubscribing removes exactly this listener from this query.
            emitter.setCancellation(() -> query.removeEventListener(listener));
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * The value once, then completes.
     */
    public <T> Observable<T> listenToSingleValueEvents(Query query, Func1<DataSnapshot, T> marshaller) {
        // A single-value listener fires once and is then dropped by the database, so no
        // cancellation is set here.
        return Observable.create(emitter -> query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                emitter.onNext(marshaller.call(snapshot));
                emitter.onCompleted();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                emitter.onError(new IllegalStateException(error.getMessage()));
            }
        }), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Each child there now, then each child added later.
     */
    public <T> Observable<T> listenToAddChildEvents(Query query, Func1<DataSnapshot, T> marshaller) {
        return Observable.create(emitter -> {
            ChildEventListener listener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                    // Fires once for each child already matching the query when the listener is
                    // added, then once for each child added later. previousChildName is not used.
                    emitter.onNext(marshaller.call(snapshot));
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    emitter.onError(new IllegalStateException(error.getMessage()));
                }
            };
            query.addChildEventListener(listener);
            emitter.setCancellation(() -> query.removeEventListener(listener));
        }, Emitter.BackpressureMode.BUFFER);
    }
}
