/*
 * Stand-in for lifecycle-process's ProcessLifecycleOwner, which is served only as an AAR and is
 * started by the Android build's manifest merger, which this Maven build has not; see README.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The lifecycle of the running application's process: ON_START when its first activity starts,
 * ON_STOP when its last one stops. A new application (a new process) starts afresh.
 */
public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();
    private Application application;

    public static LifecycleOwner get() {
        Application current = ActivityThread.currentApplication();
        if (current != INSTANCE.application) {
            INSTANCE.application = current;
            INSTANCE.lifecycle.observers.clear();
            INSTANCE.lifecycle.started = 0;
            current.registerActivityLifecycleCallbacks(INSTANCE.lifecycle);
        }
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private class ProcessLifecycle extends Lifecycle implements Application.ActivityLifecycleCallbacks {
        final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
        int started;

        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.put(observer, Lifecycling.lifecycleEventObserver(observer));
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return started > 0 ? State.STARTED : State.CREATED;
        }

        private void dispatch(Event event) {
            for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
                observer.onStateChanged(ProcessLifecycleOwner.this, event);
            }
        }

        /** After every other callback's onActivityStarted, as the real owner sends ON_START. */
        @Override
        public void onActivityPostStarted(Activity activity) {
            if (started++ == 0) {
                dispatch(Event.ON_START);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                dispatch(Event.ON_STOP);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
