package com.chaquo.python;

import java.io.File;

/**
 * Stand-in for Chaquopy's Python (its runtime is not served): modules are run by this machine's
 * python3, found on the PATH, from the folder named by the system property "python.path"
 * (default src/main/python, the app's Python sources).
 */
public class Python {
    private static Python instance;
    final File sourceDir;

    private Python(File sourceDir) {
        this.sourceDir = sourceDir;
    }

    /** What Chaquopy starts the interpreter on; AndroidPlatform is the app's one. */
    public abstract static class Platform {
    }

    public static synchronized boolean isStarted() {
        return instance != null;
    }

    /**
     * The platform is ignored here, unlike in Chaquopy.
     */
    public static synchronized void start(Platform platform) {
        if (instance != null) {
            throw new IllegalStateException("Python already started");
        }
        instance = new Python(new File(System.getProperty("python.path", "src/main/python")));
    }

    public static synchronized Python getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Python is not started");
        }
        return instance;
    }

    /**
     * Unlike Chaquopy, nothing is imported here, so a missing module fails only at callAttr.
     */
    public PyObject getModule(String name) {
        return new PyObject(this, name, null);
    }
}
