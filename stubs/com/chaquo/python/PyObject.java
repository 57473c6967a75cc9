package com.chaquo.python;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Chaquopy's PyObject: a module, or the str() of a call's result. callAttr runs
 * module.attr(*args) with string arguments in a python3 process and keeps what it returns.
 */
public class PyObject {
    private final Python python;
    private final String module;
    private final String value;

    PyObject(Python python, String module, String value) {
        this.python = python;
        this.module = module;
        this.value = value;
    }

    /**
     * Unlike Chaquopy, every call starts a new process and imports the module afresh, so module
     * state never lasts from one call to the next, and callAttr on a returned result still calls
     * the module's attribute.
     */
    public PyObject callAttr(String name, Object... args) {
        List<String> command = new ArrayList<>();
        command.add("python3");
        command.add("-c");
        command.add("import sys, importlib; sys.path.insert(0, sys.argv[1]); sys.modules.pop(sys.argv[2], None)\n"
                + "r = getattr(importlib.import_module(sys.argv[2]), sys.argv[3])(*sys.argv[4:])\n"
                + "sys.stdout.write(str(r))");
        command.add(python.sourceDir.getAbsolutePath());
        command.add(module);
        command.add(name);
        for (Object arg : args) {
            command.add(String.valueOf(arg));
        }
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new PyException(module + "." + name + " failed with exit code " + process.exitValue());
            }
            return new PyObject(python, module, out);
        } catch (PyException e) {
            throw e;
        } catch (Exception e) {
            throw new PyException(e.toString());
        }
    }

    @Override
    public String toString() {
        return value != null ? value : "<module '" + module + "'>";
    }
}
