// Build helper (run by exec-maven-plugin with the JDK's single-file launcher): Maven copies the AAR
// dependencies under target/aars but puts none of them on a class path. This explodes each AAR:
// classes.jar and libs/*.jar into target/classes (test AARs into target/test-aar-classes), and its
// res/, R.txt and manifest package under target/aar-res/<aar name>/ for build/Resources.java.
import java.io.*;
import java.nio.file.*;
import java.util.regex.*;
import java.util.zip.*;

public class Aars {
    public static void main(String[] args) throws IOException {
        // args[0] is the build's target directory. Main AARs give classes plus resource folders;
        // test AARs give classes only, because a null resRoot turns off every resource branch in
        // explode.
        Path target = Paths.get(args[0]);
        explode(target.resolve("aars/main"), target.resolve("classes"), target.resolve("aar-res"));
        explode(target.resolve("aars/test"), target.resolve("test-aar-classes"), null);
    }

    static void explode(Path aars, Path classes, Path resRoot) throws IOException {
        // A kind of AAR that has no folder, such as when there are no test AARs, is simply
        // skipped.
        if (!Files.isDirectory(aars)) return;
        Files.createDirectories(classes);
        try (DirectoryStream<Path> list = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path aar : list) {
                // For example, "foo-1.2.aar" becomes "foo-1.2", which names the AAR's folder under
                // aar-res.
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path res = resRoot == null ? null : resRoot.resolve(name);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        // Nested jars are streamed straight out of the AAR. A class with the same
                        // path in a later jar replaces the earlier one, because copy uses
                        // REPLACE_EXISTING.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unjar(zip.getInputStream(e), classes);
                        } else if (res != null && (n.startsWith("res/") || n.equals("R.txt"))) {
                            copy(zip.getInputStream(e), res.resolve(n));
                        } else if (res != null && n.equals("AndroidManifest.xml")) {
                            // The manifest is read as text, and the regex takes the first
                            // package="..." value. If there is none, no package file is written,
                            // and writeLibraryRs in Resources then skips this AAR.
                            String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                            if (m.find()) copy(new ByteArrayInputStream(m.group(1).getBytes("UTF-8")), res.resolve("package"));
                        }
                    }
                }
            }
        }
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            // Each jar's manifest is skipped so that the jars don't overwrite one another's
            // manifest in the shared classes folder.
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            // Files.copy reads only to the end of the current entry and does not close the
            // ZipInputStream, so the loop can move on to the next entry.
            copy(zip, dir.resolve(e.getName()));
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        // Entry names hold subfolders, so each file's parent is created first.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
