// Stands in for a spider run by the Python engine behind python.PyLoader (its runtime, a Gradle-built native
// library, is not served): Jython runs the site's script instead (script.ScriptSpider reads it, runs its init and
// hands each job to the script's function of the same name).
package pyengine;

import org.python.core.Py;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

import script.ScriptSpider;

public class PythonSpider extends ScriptSpider {
    private PythonInterpreter interpreter;

    public PythonSpider(String key, String api) {
        super(api);
    }

    @Override
    protected synchronized void eval(String script) {
        interpreter = new PythonInterpreter();
        interpreter.exec(script);
    }

    @Override
    protected synchronized Object call(String name, Object... args) {
        PyObject function = interpreter.get(name);
        if (function == null || !function.isCallable()) return null;
        PyObject[] values = new PyObject[args.length];
        for (int i = 0; i < args.length; i++) values[i] = Py.java2py(args[i]);
        PyObject result = function.__call__(values);
        return result == Py.None ? null : result.__tojava__(Object.class);
    }
}
