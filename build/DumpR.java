import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;

/** Prints "type name 0xid" for every public int of android.R$type in the given android-all jar. */
public class DumpR {
    public static void main(String[] a) throws Exception {
        URLClassLoader cl = new URLClassLoader(new URL[]{new File(a[0]).toURI().toURL()}, null);
        String[] types = {"attr", "color", "dimen", "string", "id", "bool", "drawable", "integer", "fraction"};
        for (String t : types) {
            Class<?> c = Class.forName("android.R$" + t, false, cl);
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (f.getType() == int.class && Modifier.isStatic(m) && Modifier.isPublic(m)) {
                    System.out.printf("%s %s 0x%08x%n", t, f.getName(), f.getInt(null));
                }
            }
        }
    }
}
