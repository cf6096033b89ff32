/*
 * Turns a plain Java interface into a preference store by returning a dynamic proxy whose methods
 * read and write keys through a CachedPreferences opened in private mode. When the proxy is built,
 * each declared method is sorted into a MethodType by its name prefix, first parameter and return
 * type. That type fixes the method's key (taken from @Preference or from the name after the
 * prefix), a group number, a default value and a handler. Methods that map to the same key must
 * share a group, so list, single-value and counter access cannot be mixed on one key. At call time
 * invoke looks up the method's MethodInfo and lets its handler read or write the stored value.
 */
package at.quarenia.libraries.helper.persistence.preferences;

import android.content.Context;

import at.quarenia.libraries.helper.helper.GeneralHelper;
import at.quarenia.libraries.helper.persistence.preferences.annoations.BooleanDefaultValue;
import at.quarenia.libraries.helper.persistence.preferences.annoations.Evaluate;
import at.quarenia.libraries.helper.persistence.preferences.annoations.FloatDefaultValue;
import at.quarenia.libraries.helper.persistence.preferences.annoations.GeneratedValue;
import at.quarenia.libraries.helper.persistence.preferences.annoations.IntegerDefaultValue;
import at.quarenia.libraries.helper.persistence.preferences.annoations.LongDefaultValue;
import at.quarenia.libraries.helper.persistence.preferences.annoations.Preference;
import at.quarenia.libraries.helper.persistence.preferences.annoations.StringDefaultValue;
import at.quarenia.libraries.helper.persistence.preferences.evaluator.Evaluator;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static members; each create call builds a new handler and a new proxy.
 */
public class PreferencesFactory {

    /**
     * Fallbacks for methods with no default-value annotation, picked by return type in
     * getDefaultValueOfType. Generate methods also count from these, so an unannotated
     * generateId() first returns 0.
     */
    private static final boolean DEFAULT_VALUE_BOOLEAN = false;
    private static final int DEFAULT_VALUE_INTEGER = 0;
    private static final long DEFAULT_VALUE_LONG = 0L;
    private static final String DEFAULT_VALUE_STRING = "";
    private static final float DEFAULT_VALUE_FLOAT = 0f;

    /**
     * Every interface created through the two-argument create uses this one store name.
     */
    private static final String DEFAULT_PREFERENCES_NAME = "__" + PreferencesFactory.class.getName();
    private static final GenerationStrategy DEFAULT_GENERATION_STRATEGY = GenerationStrategy.INCREMENT;

    public static <T> T create(Context context, Class<T> cls) {
        return create(context, cls, DEFAULT_PREFERENCES_NAME);
    }

    public static <T> T create(Context context, Class<T> cls, String name) {
        if (!cls.isInterface()) {
            throw new IllegalStateException("Only interfaces or abstract classes can be created!");
        }

        PreferencesInvocationHandler<T> invocationHandler = new PreferencesInvocationHandler<>(context, cls, name);
        // The unchecked cast holds because the proxy implements exactly cls.
        return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, invocationHandler);
    }

    /**
     * Holds the per-proxy state: the store, and a map from each declared Method to its MethodInfo
     * that is filled once in the constructor and only read afterwards.
     */
    static private class PreferencesInvocationHandler<T> implements InvocationHandler {

        private final Map<Method, MethodInfo> methodMap = new HashMap<>();
        /**
         * Opened once per proxy and handed to every handler call.
         */
        private final CachedPreferences preferences;

        /**
         * Works in two passes. It first groups the MethodInfos by key, so the group check sees
         * every method that shares a key, and only then fills methodMap.
         */
        public PreferencesInvocationHandler(Context context, Class<T> cls, String name) {
            preferences = new CachedPreferences(context, name, Context.MODE_PRIVATE);
            Map<String, List<MethodInfo>> preferenceMap = new HashMap<>();
            // getDeclaredMethods lists only methods declared on this interface. Inherited methods
            // have no entry in methodMap, and calling one throws in invoke. toString, equals and
            // hashCode, which Proxy also routes through invoke, are answered there.
            for (Method method : cls.getDeclaredMethods()) {
                MethodInfo info = getMethodInfo(method);
                String key = info.getKey();
                List<MethodInfo> infoList = preferenceMap.get(key);
                if (infoList == null) {
                    infoList = new ArrayList<>(20);
                    preferenceMap.put(key, infoList);
                }

                infoList.add(info);
            }

            for (String key : preferenceMap.keySet()) {
                List<MethodInfo> methodList = preferenceMap.get(key);
                // For example, getItems() returning List gets key "Item" and group 0, while
                // getItem() returning String gets key "Item" and group 1, so an interface
                // declaring both is rejected.
                if (!isValidGroup(methodList)) {
                    throw new IllegalStateException("There are conflicting methods in the supplied interface.");
                }

                for (MethodInfo info : methodList) {
                    methodMap.put(info.getMethod(), info);
                }
            }
        }

        private boolean isValidGroup(List<MethodInfo> methods) {
            // Reading index 0 cannot fail, because a list is created only when its first method is
            // added.
            final int group = methods.get(0).getGroup();
            for (MethodInfo info : methods) {
                if (group != info.getGroup()) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Object's methods go to this handler, one per proxy; equals compares the proxies.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            }
            // Every declared method is analysed in the constructor, so a miss here means an
            // inherited method.
            MethodInfo info = methodMap.get(method);
            if (info == null) {
                throw new IllegalStateException("There was a problem analysing the supplied interface. Encountered an unknown method.");
            }
            // Proxy passes null args to methods that take no parameters, which is why only the
            // handlers of value-taking methods read args[0].
            return info.getHandler().handle(info, preferences, args);
        }

        /**
         * Works out the key, type, group and default for one method. Example: setVolume(int) fails
         * the list types because int is not a List, then matches SET_ITEM, giving key "Volume" and
         * group 1.
         */
        private MethodInfo getMethodInfo(Method method) {
            final String methodName = method.getName();
            final Object defaultValue = getDefaultValue(method);
            String preferenceKey = null;
            MethodType type = MethodType.UNDEFINED;
            // @Preference replaces only the key; the type still has to come from the prefix and
            // the signature.
            if (method.isAnnotationPresent(Preference.class)) {
                Preference annotation = method.getAnnotation(Preference.class);
                preferenceKey = annotation.name();
            }

            // values() runs in declaration order and the first match wins, so the order settles
            // ties. setItems(ArrayList) fits both SET_LIST and SET_ITEM, since ArrayList is both a
            // List and Serializable, and it becomes SET_LIST.
            for (MethodType t : MethodType.values()) {
                String prefix = t.getPrefix();
                if (t.isMatch(method)) {
                    // The key is the rest of the name with its case kept: getUserName gives
                    // "UserName", and isEnabled and getEnabled both give "Enabled".
                    if (preferenceKey == null) {
                        preferenceKey = methodName.substring(prefix.length());
                    }

                    type = t;
                    break;
                }
            }

            // Reached only when no type matched and there is no @Preference. With @Preference the
            // method stays UNDEFINED and throws only when called.
            if (preferenceKey == null) {
                throw new IllegalStateException(String.format("The method \"%s\" is not in a valid format. Only get, set, add, remove, is and generate methods are allowed.", method.getName()));
            }

            // GET_LIST and every method taking a list drop one trailing "s". So getItems(),
            // setItems(list), addItems(list) and removeItems(list) share the key "Item" with
            // addItem(x), removeItem(x) and isItem(x). The stripping also applies to names taken
            // from @Preference.
            if (preferenceKey.endsWith("s") && (type == MethodType.GET_LIST || type.inputType == Type.LIST)) {
                preferenceKey = preferenceKey.substring(0, preferenceKey.length() - 1);
            }

            // The handler comes from the enum constant, so one instance serves every method of
            // that type on every proxy; none of the handlers holds fields.
            return new MethodInfo(method, type.getHandler(), preferenceKey, type.getGroup(), defaultValue);
        }

        /**
         * Computed for every method, setters included. An explicit annotation wins, checked in the
         * order boolean, integer, float, string, long, whatever the return type. Otherwise a void
         * method gets null and any other method gets a value that suits its return type.
         */
        private Object getDefaultValue(Method method) {
            if (method.isAnnotationPresent(BooleanDefaultValue.class)) {
                return method.getAnnotation(BooleanDefaultValue.class).defaultValue();
            } else if (method.isAnnotationPresent(IntegerDefaultValue.class)) {
                return method.getAnnotation(IntegerDefaultValue.class).defaultValue();
            } else if (method.isAnnotationPresent(FloatDefaultValue.class)) {
                return method.getAnnotation(FloatDefaultValue.class).defaultValue();
            } else if (method.isAnnotationPresent(StringDefaultValue.class)) {
                return method.getAnnotation(StringDefaultValue.class).defaultValue();
            } else if (method.isAnnotationPresent(LongDefaultValue.class)) {
                return method.getAnnotation(LongDefaultValue.class).defaultValue();
            }

            Class<?> returnType = method.getReturnType();
            if (GeneralHelper.item(returnType).isOneOf(Void.class, void.class)) {
                return null;
            }

            return getDefaultValueOfType(returnType);
        }

        /**
         * Runs while the proxy is built. A return type outside the listed cases that has no public
         * no-arg constructor, such as a getter typed Serializable, therefore makes create throw.
         */
        private Object getDefaultValueOfType(Class<?> returnType) {
            if (returnType == String.class) {
                return DEFAULT_VALUE_STRING;
            } else if (returnType == Long.class || returnType == long.class) {
                return DEFAULT_VALUE_LONG;
            } else if (returnType == Integer.class || returnType == int.class) {
                return DEFAULT_VALUE_INTEGER;
            } else if (returnType == Boolean.class || returnType == boolean.class) {
                return DEFAULT_VALUE_BOOLEAN;
            } else if (returnType == Float.class || returnType == float.class) {
                return DEFAULT_VALUE_FLOAT;
            } else if (returnType == List.class) {
                return new ArrayList<Object>();
            } else {
                try {
                    return returnType.newInstance();
                } catch (InstantiationException e) {
                    throw new IllegalStateException(String.format("Could not create a new instance of class %s. An empty public constructor is required!", returnType), e);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(String.format("Could not create a new instance of class %s. An empty public constructor is required!", returnType), e);
                }
            }
        }

    }

    private static class MethodInfo {

        private final Method method;
        private final MethodHandler handler;
        private final String key;
        private final int group;
        private final Object defaultValue;

        private MethodInfo(Method method, MethodHandler handler, String key, int group, Object defaultValue) {
            this.method = method;
            this.handler = handler;
            this.key = key;
            this.group = group;
            this.defaultValue = defaultValue;
        }

        public String getKey() {
            return key;
        }

        public Method getMethod() {
            return method;
        }

        public int getGroup() {
            return group;
        }

        public Object getDefaultValue() {
            return defaultValue;
        }

        public <T extends Annotation> boolean isAnnotationPresent(Class<T> cls) {
            return method.isAnnotationPresent(cls);
        }

        public <T extends Annotation> T getAnnotation(Class<T> cls) {
            return method.getAnnotation(cls);
        }

        public MethodHandler getHandler() {
            return handler;
        }
    }

    /**
     * One implementation per MethodType. args is exactly what the proxy received, and the return
     * value becomes the proxy method's result, so it has to fit that method's return type.
     */
    private interface MethodHandler {

        Object handle(MethodInfo info, CachedPreferences preferences, Object[] args);
    }

    /**
     * Reads the list stored under the key and falls back to a fresh empty list; the MethodInfo
     * default is not used here.
     */
    static private class GetListHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            return preferences.getList(info.getKey(), new ArrayList<>());
        }
    }

    /**
     * Answers a call such as isItem(x): true when the stored list holds an element equal to x;
     * with nothing stored, the empty fallback gives false.
     */
    static private class ContainsHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            String key = info.getKey();
            Object arg = args[0];
            List<Object> list = preferences.getList(key, new ArrayList<>());
            return list.contains(arg);
        }
    }

    /**
     * This void variant and the ones below run their boolean variant and return null in place of
     * its result.
     */
    static private class SetListHandler extends SetListBooleanHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            super.handle(info, preferences, args);
            return null;
        }
    }

    /**
     * Replaces the whole stored list with the argument and returns whatever putList reports.
     */
    static private class SetListBooleanHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            String key = info.getKey();
            List<Object> list = (List) args[0];
            return preferences.putList(key, list);
        }
    }

    static private class RemoveListHandler extends RemoveListBooleanHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            super.handle(info, preferences, args);
            return null;
        }
    }

    static private class RemoveListBooleanHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            String key = info.getKey();
            List<Object> remove = (List) args[0];
            List<Object> list = preferences.getList(key, new ArrayList<>());
            // removeAll drops every element equal to any given one, so removing [a] from [a, b, a]
            // leaves [b].
            list.removeAll(remove);
            return preferences.putList(key, list);
        }
    }

    static private class AddListHandler extends AddListBooleanHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            super.handle(info, preferences, args);
            return null;
        }
    }

    static private class AddListBooleanHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            String key = info.getKey();
            List<Object> list = (List) args[0];
            List<Object> addToList = preferences.getList(key, new ArrayList<>());
            // Appends in order and keeps duplicates: adding [b, c] to [a, b] stores [a, b, b, c].
            addToList.addAll(list);
            return preferences.putList(key, addToList);
        }
    }

    static private class AddItemHandler extends AddItemBooleanHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            super.handle(info, preferences, args);
            return null;
        }
    }

    static private class AddItemBooleanHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            String key = info.getKey();
            // The cast throws ClassCastException for an argument that is not Serializable; boxed
            // primitives and String pass.
            Serializable item = (Serializable) args[0];
            List<Object> list = preferences.getList(key, new ArrayList<>());
            list.add(item);
            return preferences.putList(key, list);
        }
    }

    static private class RemoveItemHandler extends RemoveItemBooleanHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            super.handle(info, preferences, args);
            return null;
        }
    }

    static private class RemoveItemBooleanHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            String key = info.getKey();
            Serializable item = (Serializable) args[0];
            List<Object> list = preferences.getList(key, new ArrayList<>());
            // item is typed Serializable, so this calls remove(Object) and not remove(int index).
            // removeItem(3) on [3, 1, 3] deletes the first 3 only, leaving [1, 3].
            list.remove(item);
            return preferences.putList(key, list);
        }
    }

    /**
     * Returns the stored value or, when there is none, the annotated or type default fixed during
     * analysis.
     */
    static private class GetItemHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            return preferences.get(info.getKey(), info.getDefaultValue());
        }
    }

    static private class SetItemHandler extends SetItemBooleanHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            super.handle(info, preferences, args);
            return null;
        }
    }

    static private class SetItemBooleanHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            String key = info.getKey();
            Object item = args[0];
            // The parameter was matched against Type.OBJECT during analysis, so this stores a
            // boxed primitive, a String or a Serializable.
            return preferences.put(key, item);
        }
    }

    static private class IsTrueHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            // Without @Evaluate the stored value is returned as is. With it, a new evaluator is
            // built on every call through its no-arg constructor, and its result on the stored
            // value, or null when there is none, is returned instead. That lets a key written by
            // a non-boolean setter back an is method.
            final boolean evaluate = info.isAnnotationPresent(Evaluate.class);
            Object value = preferences.get(info.getKey(), evaluate ? null : info.getDefaultValue());
            if (evaluate) {
                Evaluate evaluatorAnnotation = info.getAnnotation(Evaluate.class);
                Class<? extends Evaluator> evaluatorClass = evaluatorAnnotation.evaluator();
                try {
                    Evaluator evaluator = evaluatorClass.newInstance();
                    return evaluator.evaluate(value);
                } catch (InstantiationException e) {
                    throw new IllegalStateException("Could not instantiate custom evaluator.", e);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not instantiate custom evaluator.", e);
                }
            }
            return value;
        }
    }

    private static class GenerateLongHandler extends AbstractGenerateHandler {

        @Override
        protected Long onApplyStrategy(GenerationStrategy strategy, Object value) {
            return applyStrategy(strategy, (Long) value);
        }
    }

    private static class GenerateIntegerHandler extends AbstractGenerateHandler {

        @Override
        protected Integer onApplyStrategy(GenerationStrategy strategy, Object value) {
            return applyStrategy(strategy, (Integer) value);
        }
    }

    /**
     * Implements generate methods as a post-increment: it returns the stored value, or the default
     * when none is stored, and writes the strategy's result back. With INCREMENT and nothing
     * stored, the first call returns 0 and stores 1, and the second returns 1 and stores 2.
     */
    private abstract static class AbstractGenerateHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            String key = info.getKey();
            Object defaultValue = info.getDefaultValue();
            GenerationStrategy generationStrategy = getGenerationStrategy(info);
            Object value = preferences.get(key, defaultValue);
            Number newValue = onApplyStrategy(generationStrategy, value);
            preferences.put(key, newValue);
            return value;
        }

        /**
         * The arithmetic wraps, so INCREMENT on Integer.MAX_VALUE stores Integer.MIN_VALUE. Any
         * strategy constant other than INCREMENT or DECREMENT leaves the value unchanged, so every
         * call returns the same number.
         */
        protected Integer applyStrategy(GenerationStrategy strategy, Integer value) {
            switch (strategy) {
                case INCREMENT:
                    return value + 1;
                case DECREMENT:
                    return value - 1;
                default:
                    return value;
            }
        }

        protected Long applyStrategy(GenerationStrategy strategy, Long value) {
            switch (strategy) {
                case INCREMENT:
                    return value + 1L;
                case DECREMENT:
                    return value - 1L;
                default:
                    return value;
            }
        }

        private GenerationStrategy getGenerationStrategy(MethodInfo info) {
            if (info.isAnnotationPresent(GeneratedValue.class)) {
                return info.getAnnotation(GeneratedValue.class).strategy();
            }
            return DEFAULT_GENERATION_STRATEGY;
        }

        protected abstract Number onApplyStrategy(GenerationStrategy strategy, Object value);
    }

    private static class UndefinedHandler implements MethodHandler {

        @Override
        public Object handle(MethodInfo info, CachedPreferences preferences, Object[] args) {
            throw new IllegalStateException("Called a method with undefined type!");
        }
    }

    /**
     * Sorts a method by name prefix, first parameter and return type. The group numbers say which
     * types may share a key: list operations, contains, add and remove use 0; single-value get, is
     * and set use 1; the long and int generators use 2 and 3; UNDEFINED uses 4.
     */
    enum MethodType {
        GET_LIST("get", 0, Type.NONE, Type.LIST, new GetListHandler()),
        IS_CONTAINS("is", 0, Type.OBJECT, Type.BOOLEAN, new ContainsHandler()),
        SET_LIST("set", 0, Type.LIST, Type.VOID, new SetListHandler()),
        SET_LIST_BOOLEAN("set", 0, Type.LIST, Type.BOOLEAN, new SetListBooleanHandler()),
        REMOVE_LIST("remove", 0, Type.LIST, Type.VOID, new RemoveListHandler()),
        REMOVE_LIST_BOOLEAN("remove", 0, Type.LIST, Type.BOOLEAN, new RemoveListBooleanHandler()),
        ADD_LIST("add", 0, Type.LIST, Type.VOID, new AddListHandler()),
        ADD_LIST_BOOLEAN("add", 0, Type.LIST, Type.BOOLEAN, new AddListBooleanHandler()),
        ADD_ITEM("add", 0, Type.OBJECT, Type.VOID, new AddItemHandler()),
        ADD_ITEM_BOOLEAN("add", 0, Type.OBJECT, Type.BOOLEAN, new AddItemBooleanHandler()),
        REMOVE_ITEM("remove", 0, Type.OBJECT, Type.VOID, new RemoveItemHandler()),
        REMOVE_ITEM_BOOLEAN("remove", 0, Type.OBJECT, Type.BOOLEAN, new RemoveItemBooleanHandler()),
        GET_ITEM("get", 1, Type.NONE, Type.OBJECT, new GetItemHandler()),
        IS_TRUE("is", 1, Type.NONE, Type.BOOLEAN, new IsTrueHandler()),
        SET_ITEM("set", 1, Type.OBJECT, Type.VOID, new SetItemHandler()),
        SET_ITEM_BOOLEAN("set", 1, Type.OBJECT, Type.BOOLEAN, new SetItemBooleanHandler()),
        GENERATE_LONG("generate", 2, Type.NONE, Type.LONG, new GenerateLongHandler()),
        GENERATE_INTEGER("generate", 3, Type.NONE, Type.INTEGER, new GenerateIntegerHandler()),
        /**
         * Its null prefix makes isMatch return false, so this type is assigned only as the
         * fallback in getMethodInfo.
         */
        UNDEFINED(null, 4, Type.NONE, Type.NONE, new UndefinedHandler());

        private final String prefix;
        private final MethodHandler handler;
        private final int group;
        private final Type outputType;
        private final Type inputType;

        MethodType(String prefix, int group, Type inputType, Type outputType, MethodHandler handler) {
            this.prefix = prefix;
            this.outputType = outputType;
            this.inputType = inputType;
            this.group = group;
            this.handler = handler;
        }

        public String getPrefix() {
            return prefix;
        }

        public MethodHandler getHandler() {
            return handler;
        }

        public int getGroup() {
            return group;
        }

        /**
         * Only the first parameter is checked, and the prefix test is a plain startsWith, so
         * isolate() returning boolean counts as an is method with the key "olate".
         */
        public boolean isMatch(Method method) {
            final String methodName = method.getName();
            Class<?>[] parameterTypes = method.getParameterTypes();
            // A missing parameter becomes null, which only Type.NONE accepts.
            Class<?> parameter = parameterTypes.length > 0 ? parameterTypes[0] : null;
            Class<?> returnType = method.getReturnType();
            return prefix != null && methodName.startsWith(prefix) && inputType.isMatch(parameter) && outputType.isMatch(returnType);
        }
    }

    /**
     * A set of accepted classes for a parameter or return type. A class matches when it is one of
     * them or a subtype of one, so ArrayList matches LIST.
     */
    enum Type {
        BOOLEAN(Boolean.class, boolean.class),
        FLOAT(Float.class, float.class),
        INTEGER(Integer.class, int.class),
        LONG(Long.class, long.class),
        STRING(String.class),
        SERIALIZABLE(Serializable.class),
        LIST(List.class),
        PRIMITIVES(Boolean.class, boolean.class, Float.class, float.class, Integer.class, int.class, Long.class, long.class, String.class),
        OBJECT(Boolean.class, boolean.class, Float.class, float.class, Integer.class, int.class, Long.class, long.class, String.class, Serializable.class),
        NUMBERS(Float.class, float.class, Integer.class, int.class, Long.class, long.class),
        VOID(Void.class, void.class),
        /**
         * With no classes, this accepts only the null used for a missing parameter. A return type
         * is never null, so NONE never matches as an output.
         */
        NONE;

        private final List<Class<?>> classes = new ArrayList<>();

        Type(Class<?>... classes) {
            Collections.addAll(this.classes, classes);
        }

        public boolean isMatch(Class<?> cls) {
            if (cls == null) {
                return classes.size() == 0;
            }

            for (Class<?> itemClass : classes) {
                // Primitive and boxed classes are listed separately because isAssignableFrom does
                // no boxing; Integer.class does not accept int.class.
                if (itemClass.isAssignableFrom(cls)) {
                    return true;
                }
            }
            return false;
        }
    }
}
