// Stand-in for DemeterF's Traversal, written for this project from its callers (DemeterF is served by no registry).
package edu.neu.ccs.demeterf;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * A bottom-up traversal. Leaves are null, primitives and their boxes, strings and the Control's
 * builtins; a List's children are its elements, any other object's are its non-static fields in
 * declaration order. After its children, each object goes to the most specific method named combine
 * of the function whose first parameter accepts the object and whose other parameters accept the
 * first children's results. With none, a TUCombiner folds the children's results into combine(),
 * and any other function returns a leaf as it is and rebuilds anything else.
 */
public class Traversal {
    private static final ClassValue<Field[]> FIELDS = new ClassValue<Field[]>() {
        protected Field[] computeValue(Class<?> c) {
            ArrayList<Field> fs = new ArrayList<Field>();
            if (c.getSuperclass() != null) {
                fs.addAll(java.util.Arrays.asList(FIELDS.get(c.getSuperclass())));
            }
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fs.add(f);
                }
            }
            return fs.toArray(new Field[0]);
        }
    };

    private static final ClassValue<Method[]> COMBINES = new ClassValue<Method[]>() {
        protected Method[] computeValue(Class<?> c) {
            ArrayList<Method> ms = new ArrayList<Method>();
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                for (Method m : k.getDeclaredMethods()) {
                    if (m.getName().equals("combine") && m.getParameterCount() > 0 && !m.isBridge()) {
                        m.setAccessible(true);
                        ms.add(m);
                    }
                }
            }
            return ms.toArray(new Method[0]);
        }
    };

    private final Object func;
    private final Control control;

    public Traversal(Object func, Control c) {
        this.func = func;
        this.control = c;
    }

    public Object traverse(Object o) {
        boolean leaf = o == null || o instanceof Number || o instanceof Boolean
                || o instanceof Character || o instanceof String || control.isBuiltin(o);
        Object[] kids = leaf ? new Object[0] : children(o);
        Object[] res = new Object[kids.length];
        for (int i = 0; i < kids.length; i++) {
            res[i] = traverse(kids[i]);
        }
        Method m = o == null ? null : mostSpecific(o, res);
        if (m != null) {
            return call(m, o, res);
        }
        if (func instanceof TUCombiner) {
            @SuppressWarnings("unchecked")
            TUCombiner<Object> tu = (TUCombiner<Object>) func;
            Object acc = tu.combine();
            for (Object r : res) {
                acc = tu.fold(acc, r);
            }
            return acc;
        }
        return leaf ? o : rebuild(o, res);
    }

    private static Object[] children(Object o) {
        ArrayList<Object> kids = new ArrayList<Object>();
        if (o instanceof List) {
            for (Object x : (List<?>) o) {
                kids.add(x);
            }
            return kids.toArray();
        }
        try {
            for (Field f : FIELDS.get(o.getClass())) {
                kids.add(f.get(o));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return kids.toArray();
    }

    private static boolean accepts(Class<?> p, Object v) {
        if (v == null) {
            return !p.isPrimitive();
        }
        return (p.isPrimitive() ? MethodType.methodType(p).wrap().returnType() : p).isInstance(v);
    }

    private static boolean accepts(Class<?>[] ps, Object[] args, int from) {
        for (int i = from; i < ps.length; i++) {
            if (!accepts(ps[i], args[i])) {
                return false;
            }
        }
        return true;
    }

    /** a is at least as specific as b: its parameters fit b's where both have one, and it takes as many. */
    private static boolean moreSpecific(Method a, Method b) {
        Class<?>[] p = a.getParameterTypes(), q = b.getParameterTypes();
        for (int i = 0; i < Math.min(p.length, q.length); i++) {
            if (!q[i].isAssignableFrom(p[i])) {
                return false;
            }
        }
        return p.length >= q.length;
    }

    private Method mostSpecific(Object o, Object[] res) {
        Method best = null;
        for (Method m : COMBINES.get(func.getClass())) {
            Class<?>[] ps = m.getParameterTypes();
            if (ps.length > res.length + 1 || !accepts(ps[0], o)) {
                continue;
            }
            Object[] args = new Object[ps.length];
            System.arraycopy(res, 0, args, 1, ps.length - 1);
            if (accepts(ps, args, 1) && (best == null || moreSpecific(m, best))) {
                best = m;
            }
        }
        return best;
    }

    private Object call(Method m, Object o, Object[] res) {
        Object[] args = new Object[m.getParameterCount()];
        args[0] = o;
        System.arraycopy(res, 0, args, 1, args.length - 1);
        try {
            return m.invoke(func, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    private static Object rebuild(Object o, Object[] res) {
        if (o instanceof List) {
            return List.create(res);
        }
        for (Constructor<?> c : o.getClass().getConstructors()) {
            if (c.getParameterCount() == res.length && accepts(c.getParameterTypes(), res, 0)) {
                try {
                    return c.newInstance(res);
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw unwrap(e);
                }
            }
        }
        throw new IllegalStateException("No constructor of " + o.getClass().getName() + " takes its "
                + res.length + " children");
    }

    private static RuntimeException unwrap(InvocationTargetException e) {
        Throwable t = e.getCause();
        if (t instanceof Error) {
            throw (Error) t;
        }
        return t instanceof RuntimeException ? (RuntimeException) t : new IllegalStateException(t);
    }
}
