/*
 * Stores reflected Class and Method references under string keys, so they can be registered once
 * and fetched later by the same key.
 */
package ecp.ajneb97.versions;

import java.lang.reflect.Method;
import java.util.HashMap;

public class Version {

    private HashMap<String, Class<?>> classes;
    private HashMap<String, Method> methods;
    public Version(){
        classes = new HashMap<String, Class<?>>();
        methods = new HashMap<String, Method>();
    }
    /**
     * Adding under an existing key replaces the earlier reference.
     */
    public void addClass(String classKey,Class<?> classRef){
        classes.put(classKey,classRef);
    }

    public void addMethod(String methodKey,Method methodRef){
        methods.put(methodKey,methodRef);
    }

    /**
     * Returns null if nothing was added under this key.
     */
    public Class<?> getClassRef(String classKey){
        return classes.get(classKey);
    }

    public Method getMethodRef(String methodKey){
        return methods.get(methodKey);
    }
}
