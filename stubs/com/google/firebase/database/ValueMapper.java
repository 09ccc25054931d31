// Stand-in for Firebase Realtime Database: turns the values given to setValue/updateChildren into
// the stored tree and maps the tree back to the classes asked for in DataSnapshot.getValue.
// Tree nodes are null, Boolean, Long, Double, String, or an unmodifiable Map ordered like the
// database orders keys (keys that are 32-bit integers first, by value, then the others as
// strings). Lists are stored as maps keyed "0", "1", ... Plain objects are written through their
// public getters (getX/isX) and public fields, and read back through setters or fields of the
// same property name, into an instance made with the no-argument constructor. Members marked
// @Exclude are skipped; stored properties the class lacks are ignored.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class ValueMapper {

    /** The database's key order: 32-bit integer keys first, numerically; then plain strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIndex(a);
            Integer ib = asIndex(b);
            if (ia != null && ib != null) {
                return Integer.compare(ia, ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private ValueMapper() {
    }

    static Map<String, Object> newNodeMap() {
        return new TreeMap<>(KEY_ORDER);
    }

    /** The finished form of a map node; an empty map means "nothing here". */
    static Object freeze(Map<String, Object> map) {
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asNodeMap(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : null;
    }

    static void checkKey(String key) {
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 32
                    || c == 127) {
                throw new DatabaseException("Invalid Firebase Database key: '" + key
                        + "'. Keys must not contain '/', '.', '#', '$', '[', or ']'");
            }
        }
    }

    // ---------------------------------------------------------------- objects -> tree

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        // Firebase rejects Short and Byte values with this "Numbers of type ... are not supported"
        // error; this stub instead stores them as a Long, like an Integer.
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            throw new DatabaseException("Numbers of type " + value.getClass().getSimpleName()
                    + " are not supported, please use an int, long, float or double");
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        Map<String, Object> node = newNodeMap();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                String key = (String) entry.getKey();
                checkKey(key);
                putChild(node, key, toTree(entry.getValue()));
            }
        } else if (value instanceof Collection) {
            // Any Collection, a Set included, is stored here as a map keyed by its iteration
            // order. Firebase serializes only Lists and rejects other Collections.
            int index = 0;
            for (Object item : (Collection<?>) value) {
                putChild(node, String.valueOf(index++), toTree(item));
            }
        } else {
            Bean bean = bean(value.getClass());
            for (Map.Entry<String, Method> getter : bean.getters.entrySet()) {
                putChild(node, getter.getKey(), toTree(invoke(getter.getValue(), value)));
            }
            for (Map.Entry<String, Field> field : bean.publicFields.entrySet()) {
                if (!node.containsKey(field.getKey())) {
                    putChild(node, field.getKey(), toTree(read(field.getValue(), value)));
                }
            }
        }
        return freeze(node);
    }

    private static void putChild(Map<String, Object> node, String key, Object child) {
        if (child != null) {
            node.put(key, child);
        }
    }

    // ---------------------------------------------------------------- tree -> objects

    static <T> T fromTree(Object node, Class<T> type) {
        @SuppressWarnings("unchecked")
        T result = (T) convert(node, type);
        return result;
    }

    private static Object convert(Object node, Type type) {
        if (node == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            return convert(node, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return convert(node, ((TypeVariable<?>) type).getBounds()[0]);
        }
        if (type instanceof GenericArrayType) {
            throw new DatabaseException("Deserializing to Arrays is not supported, please use Lists instead");
        }
        Class<?> raw;
        Type[] arguments = null;
        if (type instanceof ParameterizedType) {
            raw = (Class<?>) ((ParameterizedType) type).getRawType();
            arguments = ((ParameterizedType) type).getActualTypeArguments();
        } else {
            raw = (Class<?>) type;
        }

        if (raw == Object.class) {
            return toPlain(node);
        }
        if (raw == String.class) {
            return expect(node, String.class, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            return expect(node, Boolean.class, raw);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            return toNumber((Number) expect(node, Number.class, raw), raw);
        }
        if (raw.isEnum()) {
            String name = (String) expect(node, String.class, raw);
            for (Object constant : raw.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(name)) {
                    return constant;
                }
            }
            throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + name + "\"");
        }
        if (raw.isArray()) {
            throw new DatabaseException("Deserializing to Arrays is not supported, please use Lists instead");
        }
        // Firebase reads only into List and Map types and rejects other Collection types. This
        // stub also fills Sets and any Collection class that has a no-argument constructor.
        if (Collection.class.isAssignableFrom(raw)) {
            Type itemType = arguments != null ? arguments[0] : Object.class;
            Map<String, Object> children = asNodeMap(expect(node, Map.class, raw));
            List<Object> items = indexedList(children);
            if (items == null) {
                // Firebase throws when a List is requested and the data is not list-shaped. Here a
                // map node with other keys becomes a list of its values in key order.
                items = new ArrayList<>(children.values());
            }
            Collection<Object> result = newCollection(raw);
            for (Object item : items) {
                result.add(convert(item, itemType));
            }
            return result;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = arguments != null ? arguments[1] : Object.class;
            Map<String, Object> children = asNodeMap(expect(node, Map.class, raw));
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : children.entrySet()) {
                result.put(entry.getKey(), convert(entry.getValue(), valueType));
            }
            return result;
        }
        return toBean(asNodeMap(expect(node, Map.class, raw)), raw);
    }

    private static Object expect(Object node, Class<?> stored, Class<?> target) {
        if (!stored.isInstance(node)) {
            throw new DatabaseException("Failed to convert value of type "
                    + node.getClass().getName() + " to " + target.getName());
        }
        return node;
    }

    private static Object toNumber(Number number, Class<?> target) {
        // Firebase throws when a number is outside the range of an int or long target; the
        // narrowing here wraps silently, so a stored 3000000000 read as int gives -1294967296.
        // Short and byte targets, which Firebase rejects, are narrowed the same way.
        if (target == int.class || target == Integer.class) {
            return number.intValue();
        }
        if (target == long.class || target == Long.class) {
            return number.longValue();
        }
        if (target == double.class || target == Double.class) {
            return number.doubleValue();
        }
        if (target == float.class || target == Float.class) {
            return number.floatValue();
        }
        if (target == short.class || target == Short.class) {
            return number.shortValue();
        }
        if (target == byte.class || target == Byte.class) {
            return number.byteValue();
        }
        if (target == Number.class) {
            return number;
        }
        throw new DatabaseException("Deserializing values to " + target.getName() + " is not supported");
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> raw) {
        if (raw.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<>();
        }
        if (raw.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet<>();
        }
        return (Collection<Object>) instantiate(raw);
    }

    /**
     * A map whose keys are all non-negative integers, with at least half of the indexes up to the
     * largest one in use, read as a list (null at the missing indexes); any other map gives null.
     */
    private static List<Object> indexedList(Map<String, Object> children) {
        int max = -1;
        for (String key : children.keySet()) {
            Integer index = asIndex(key);
            if (index == null || index < 0) {
                return null;
            }
            max = Math.max(max, index);
        }
        if (max >= 2 * children.size()) {
            return null;
        }
        List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            list.set(asIndex(entry.getKey()), entry.getValue());
        }
        return list;
    }

    /** The tree as plain Java values: Map (List for list-like maps), String, Long, Double, Boolean. */
    private static Object toPlain(Object node) {
        Map<String, Object> children = asNodeMap(node);
        if (children == null) {
            return node;
        }
        List<Object> items = indexedList(children);
        if (items != null) {
            List<Object> list = new ArrayList<>();
            for (Object item : items) {
                list.add(toPlain(item));
            }
            return list;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            result.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return result;
    }

    private static Object toBean(Map<String, Object> children, Class<?> type) {
        Bean bean = bean(type);
        Object instance = instantiate(type);
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            String property = entry.getKey();
            Method setter = bean.setters.get(property);
            if (setter != null) {
                Object value = convert(entry.getValue(), setter.getGenericParameterTypes()[0]);
                invoke(setter, instance, value);
                continue;
            }
            Field field = bean.publicFields.get(property);
            // Firebase logs a warning for a stored property with no setter or field unless the
            // class carries @IgnoreExtraProperties; this stub skips the property silently whether
            // or not the annotation is there.
            if (field == null) {
                field = bean.backingFields.get(property);
            }
            if (field != null) {
                Object value = convert(entry.getValue(), field.getGenericType());
                try {
                    field.set(instance, value);
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Could not set field " + field, e);
                }
            }
            // Any other stored property is not part of this class and is skipped.
        }
        return instance;
    }

    private static Object instantiate(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName()
                    + " does not define a no-argument constructor.", e);
        } catch (InvocationTargetException e) {
            throw new DatabaseException("Constructor of " + type.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create an instance of " + type.getName(), e);
        }
    }

    // ---------------------------------------------------------------- bean properties

    private static Bean bean(Class<?> type) {
        Bean bean = BEANS.get(type);
        if (bean == null) {
            bean = new Bean(type);
            BEANS.put(type, bean);
        }
        return bean;
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw new DatabaseException("Calling " + method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new DatabaseException("Could not call " + method, e);
        }
    }

    private static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new DatabaseException("Could not read field " + field, e);
        }
    }

    /** JavaBeans style: "Name" -> "name", but "URL" stays "URL". */
    private static String decapitalize(String name) {
        if (name.length() > 1 && Character.isUpperCase(name.charAt(0))
                && Character.isUpperCase(name.charAt(1))) {
            return name;
        }
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 11) {
            return null;
        }
        int start = key.charAt(0) == '-' ? 1 : 0;
        if (start == key.length()) {
            return null;
        }
        if (key.charAt(start) == '0' && (key.length() > start + 1 || start == 1)) {
            return null;
        }
        for (int i = start; i < key.length(); i++) {
            if (key.charAt(i) < '0' || key.charAt(i) > '9') {
                return null;
            }
        }
        long value = Long.parseLong(key);
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            return null;
        }
        return (int) value;
    }

    /** The properties of one class, found once and cached. */
    private static final class Bean {
        final Map<String, Method> getters = new LinkedHashMap<>();
        final Map<String, Field> publicFields = new LinkedHashMap<>();
        final Map<String, Method> setters = new LinkedHashMap<>();
        // Non-public fields named like a getter's property: how read-only properties
        // (e.g. Kotlin vals) are filled when reading.
        final Map<String, Field> backingFields = new LinkedHashMap<>();

        Bean(Class<?> type) {
            Set<String> excluded = new HashSet<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Exclude.class)) {
                        String property = getterProperty(method);
                        if (property == null) {
                            property = setterProperty(method);
                        }
                        if (property != null) {
                            excluded.add(property);
                        }
                    }
                }
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Exclude.class)) {
                        excluded.add(field.getName());
                    }
                }
            }

            for (Method method : type.getMethods()) {
                String property = getterProperty(method);
                if (property != null && !excluded.contains(property)
                        && !getters.containsKey(property)) {
                    getters.put(property, method);
                }
            }
            for (Field field : type.getFields()) {
                if (isInstanceField(field) && !excluded.contains(field.getName())) {
                    publicFields.put(field.getName(), field);
                }
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    String property = setterProperty(method);
                    if (property != null && !excluded.contains(property)
                            && !setters.containsKey(property)) {
                        method.setAccessible(true);
                        setters.put(property, method);
                    }
                }
                for (Field field : c.getDeclaredFields()) {
                    String name = field.getName();
                    if (isInstanceField(field) && getters.containsKey(name)
                            && !publicFields.containsKey(name) && !backingFields.containsKey(name)) {
                        field.setAccessible(true);
                        backingFields.put(name, field);
                    }
                }
            }
        }

        private static boolean isInstanceField(Field field) {
            int modifiers = field.getModifiers();
            return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                    && !field.isSynthetic();
        }

        private static String getterProperty(Method method) {
            if (Modifier.isStatic(method.getModifiers()) || !Modifier.isPublic(method.getModifiers())
                    || method.getParameterTypes().length != 0 || method.getReturnType() == void.class
                    || method.isBridge() || method.isSynthetic()
                    || method.getDeclaringClass() == Object.class) {
                return null;
            }
            String name = method.getName();
            if (name.startsWith("get") && name.length() > 3) {
                return decapitalize(name.substring(3));
            }
            if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                return decapitalize(name.substring(2));
            }
            return null;
        }

        private static String setterProperty(Method method) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 1
                    || method.isBridge() || method.isSynthetic()
                    || !name.startsWith("set") || name.length() <= 3) {
                return null;
            }
            return decapitalize(name.substring(3));
        }
    }
}
