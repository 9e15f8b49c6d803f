/*
 * Renders a chain of nested exceptions as stack-trace text. formatChain first walks the chain. For
 * each throwable it looks for the next one through a type-specific getter, then through a public
 * method named in THROWABLE_METHOD_NAMES that returns a Throwable, then through a public field
 * named detail. It then prints stack traces into a string buffer and stops after the first
 * throwable that hasCause accepts. A null argument yields an empty string.
 */
package net.sydalor.sdk.ntvutils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;

public class ExceptionUtil {
    /**
     * Order matters: names are tried in sequence and the first non-null result wins. getMethod
     * finds only public no-argument methods, inherited ones included.
     */
    public static final String[] THROWABLE_METHOD_NAMES = {"getCause", "getNextException", "getTargetException"
    , "getException", "getSourceException", "getRootCause", "getCausedByException", "getNested"};

    public ExceptionUtil() {
    }

    public static String formatChain(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer, true);
        ArrayList list = new ArrayList();

        // Example: an InvocationTargetException wrapping an IOException with no cause gives a list
        // of two, since the IOException yields no further link.
        while(throwable != null) {
            list.add(throwable);
            Throwable nestedThrowable = null;
            if (throwable instanceof SQLException) {
                nestedThrowable = ((SQLException)throwable).getNextException();
            } else if (throwable instanceof InvocationTargetException) {
                nestedThrowable = ((InvocationTargetException)throwable).getTargetException();
            }

            // The reflective search runs only when the type-specific getter gave nothing, so an
            // SQLException with no next exception still falls back to getCause.
            if (nestedThrowable == null) {
                String[] methodNames = THROWABLE_METHOD_NAMES;
                int count = methodNames.length;

                for(int i = 0; i < count; ++i) {
                    String methodName = methodNames[i];
                    Method method = null;

                    try {
                        method = throwable.getClass().getMethod(methodName);
                    } catch (NoSuchMethodException e) {
                    } catch (SecurityException e) {
                    }

                    // Methods not returning a Throwable are skipped, and reflective call failures
                    // count as no link rather than being thrown.
                    if (method != null && Throwable.class.isAssignableFrom(method.getReturnType())) {
                        try {
                            nestedThrowable = (Throwable)method.invoke(throwable);
                        } catch (IllegalAccessException e) {
                            nestedThrowable = null;
                        } catch (IllegalArgumentException e) {
                            nestedThrowable = null;
                        } catch (InvocationTargetException e) {
                            nestedThrowable = null;
                        }
                    } else {
                        nestedThrowable = null;
                    }

                    if (nestedThrowable != null) {
                        break;
                    }
                }

                // Last fallback: a public detail field, read only if its declared type is a
                // Throwable.
                if (nestedThrowable == null) {
                    Field field = null;

                    try {
                        field = throwable.getClass().getField("detail");
                    } catch (NoSuchFieldException e) {
                    } catch (SecurityException e) {
                    }

                    if (field != null && Throwable.class.isAssignableFrom(field.getType())) {
                        try {
                            nestedThrowable = (Throwable)field.get(throwable);
                        } catch (IllegalAccessException e) {
                            nestedThrowable = null;
                        } catch (IllegalArgumentException e) {
                            nestedThrowable = null;
                        }
                    } else {
                        nestedThrowable = null;
                    }
                }
            }

            throwable = nestedThrowable;
        }

        Throwable[] throwables = (Throwable[])list.toArray(new Throwable[list.size()]);

        // printStackTrace also writes the entry's own "Caused by" sections for its getCause chain.
        for(int i = 0; i < throwables.length; ++i) {
            throwables[i].printStackTrace(printer);
            if (hasCause(throwables[i])) {
                break;
            }
        }

        return writer.getBuffer().toString();
    }

    /**
     * True for SQLException and InvocationTargetException, or for a class with any public method
     * named in THROWABLE_METHOD_NAMES or a public detail field, whatever their return type or
     * current value.
     */
    private static boolean hasCause(Throwable throwable) {
        if (throwable instanceof SQLException) {
            return true;
        } else if (throwable instanceof InvocationTargetException) {
            return true;
        } else {
            String[] methodNames = THROWABLE_METHOD_NAMES;
            int count = methodNames.length;

            int index;
            for(index = 0; index < count; ++index) {
                String methodName = methodNames[index];

                try {
                    Method method = throwable.getClass().getMethod(methodName);
                    if (method != null) {
                        return true;
                    }
                } catch (NoSuchMethodException e) {
                } catch (SecurityException e) {
                }
            }

            try {
                Field field = throwable.getClass().getField("detail");
                if (field != null) {
                    return true;
                }
            } catch (NoSuchFieldException e) {
            } catch (SecurityException e) {
            }

            return false;
        }
    }
}
