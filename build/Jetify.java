/*
 * Rewrites every .class file under each directory given on the command line, in place, so that the
 * support library names listed in MAP become their androidx names. main walks each tree and passes
 * each file's bytes through rewrite. rewrite copies the header, re-emits the constant pool one
 * entry at a time with only string entries altered, and then copies the rest of the class
 * unchanged. Pool entries keep their count and order, so indexes held elsewhere in the class stay
 * valid.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * Points the old support library names in class files at their androidx names, so that the emoji
 * library (built on the support library) links with androidx. Only CONSTANT_Utf8 entries change.
 * Usage: java build/Jetify.java dir...
 */
public class Jetify {
    /**
     * Pairs of search text and replacement, applied in order with String.replace to every
     * occurrence inside a string. They also reach into descriptors and nested names, e.g.
     * "Landroid/support/v4/view/ViewPager$OnPageChangeListener;" becomes
     * "Landroidx/viewpager/widget/ViewPager$OnPageChangeListener;".
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v7/content/res/", "androidx/appcompat/content/res/"},
        {"android/support/v7/widget/", "androidx/appcompat/widget/"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            try (var files = Files.walk(Paths.get(dir))) {
                // The stream is cast to an Iterable so that a plain loop can run it and let the
                // checked IOException from Files.write propagate, which a lambda passed to forEach
                // could not.
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    // Overwrites the file with the rewritten bytes, whose length may differ from
                    // the original's.
                    Files.write(p, rewrite(Files.readAllBytes(p)));
                }
            }
        }
    }

    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // The 4-byte magic and the 2-byte minor and major versions, copied as one 8-byte block.
        out.writeLong(in.readLong()); // magic and version
        // constant_pool_count is one more than the number of slots used, because slot 0 is unused;
        // this is why the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            // Tag 1 is CONSTANT_Utf8. readUTF and writeUTF use the same 2-byte length prefix and
            // modified UTF-8 as the class-file format, so unchanged strings are written back byte
            // for byte.
            if (tag == 1) {
                String s = in.readUTF();
                for (String[] m : MAP) {
                    s = s.replace(m[0], m[1]);
                }
                out.writeUTF(s);
                continue;
            }
            int size;
            switch (tag) {
                // Class, String, MethodType, Module and Package each hold a single 2-byte pool
                // index.
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                // MethodHandle: a 1-byte reference kind followed by a 2-byte index.
                case 15: size = 3; break;
                // Long and Double take 8 bytes and fill two pool slots, so i is advanced once more
                // to skip the unused second slot.
                case 5: case 6: size = 8; i++; break;
                // The remaining tags (Integer, Float, the three member refs, NameAndType, Dynamic
                // and InvokeDynamic) are all 4 bytes long.
                default: size = 4;
            }
            byte[] entry = new byte[size];
            in.readFully(entry);
            out.write(entry);
        }
        // Access flags, fields, methods and attributes refer to the pool only by index, so they
        // are copied through unchanged.
        in.transferTo(out);
        return buf.toByteArray();
    }
}
