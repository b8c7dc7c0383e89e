/*
 * Builds a Typeface by calling Typeface's declared createFromFamiliesWithDefault through
 * reflection, wrapping a single family object in a one-element array.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTypefaceFactory extends TypefaceFactoryBase {

    @Override
    public Typeface createTypeface(Object familyArray) {
        try {
            // The array is typed with fontFamilyClass so it matches the method's array parameter.
            // Passing null as the receiver means the call only succeeds if the method is static.
            Object familyArray2 = Array.newInstance(fontFamilyClass, 1);
            Array.set(familyArray2, 0, familyArray);

            return (Typeface) createFromFamiliesWithDefaultMethod.invoke(null, familyArray2, "sans-serif", -1, -1);

        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Method getCreateMethod(Class<?> familyClass) throws NoSuchMethodException {
        Class<Typeface> typefaceClass = Typeface.class;
        // The one-element array is made only to get its array class for the method lookup.
        Object familyArray = Array.newInstance(familyClass, 1);
        Method method = typefaceClass.getDeclaredMethod("createFromFamiliesWithDefault", familyArray.getClass(), String.class, int.class, int.class);

        method.setAccessible(true);
        return method;
    }
}
