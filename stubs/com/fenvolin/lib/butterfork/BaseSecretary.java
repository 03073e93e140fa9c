// Stand-in for the host's view-binding library: base of the generated "<Screen>_Secretary" classes.
package com.fenvolin.lib.butterfork;

import com.fenvolin.lib.butterfork.annotation.ContentView;

public abstract class BaseSecretary<T> {

    public abstract ContentView getContentView();

    /**
     * The ContentView of "<target class name>_Secretary", or null when that class does not exist.
     */
    public static ContentView of(Class<?> target) {
        Class<?> cls;
        try {
            cls = Class.forName(target.getName() + "_Secretary", true, target.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return ((BaseSecretary<?>) cls.getDeclaredConstructor().newInstance()).getContentView();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + cls.getName(), e);
        }
    }
}
