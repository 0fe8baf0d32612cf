// Build helper (run by exec-maven-plugin with the JDK's single-file launcher). Debian's aapt (v1, API 29
// framework) can't read the libraries' resources as they come, so this merges src/main/res and every
// AAR's res/ (exploded by build/Aars.java) into target/merged-res, rewriting what aapt v1 can't read:
// -v31+ folders dropped, <macro>s substituted, ids declared as items, attrs defined once with their
// formats and values united, styleables merged by name, android:lStar dropped, inline <aapt:attr>
// blocks moved to files of their own, navigation graphs compiled as xml/, fractions as dimen items.
// First definition of a (config, type, name) wins, the app's first. Then it runs aapt, which writes the
// app's R and the resource apk that Robolectric reads, adds R.navigation to the app's R, and writes one
// R class per library package from that library's R.txt with the final ids.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class Resources {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String AAPT = "http://schemas.android.com/aapt";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * attrId returns this id for android_lStar instead of looking it up in frameworkAttrs.
     */
    static final int L_STAR = 0x01010647;

    /**
     * Both paths are set at the start of main. Every writer places its output under merged.
     */
    static Path target, merged;
    /**
     * Maps a macro name to its trimmed text. putIfAbsent keeps the first root's definition, so the
     * app's macros win.
     */
    static final Map<String, String> macros = new HashMap<>();
    // values per config: key "type/name" -> element, in first-seen order
    static final Map<String, LinkedHashMap<String, Element>> values = new TreeMap<>();
    /**
     * These attrs are merged across all roots and configs, and they are written only into the base
     * values folder.
     */
    static final LinkedHashMap<String, Element> attrs = new LinkedHashMap<>();
    static final LinkedHashMap<String, Element> styleables = new LinkedHashMap<>();
    /**
     * Sorted and without duplicates. It collects ids declared in values files and @+id/ uses in
     * xml files.
     */
    static final Set<String> ids = new TreeSet<>();
    /**
     * Keys are "config/name" with everything from the first dot removed, so the first root to
     * supply a file name wins.
     */
    static final Set<String> files = new HashSet<>();
    /**
     * Holds navigation graph names from the app's own res only. addNavigation turns them into
     * R.navigation.
     */
    static final List<String> navigation = new ArrayList<>();
    /**
     * A scratch document that owns every imported or created element until writeValues imports
     * them again into one output document per config.
     */
    static Document out;

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]);
        merged = target.resolve("merged-res");
        // The old output is removed so files from an earlier run cannot stay in the merge.
        deleteTree(merged);
        out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        List<Path> roots = new ArrayList<>();
        // The app's res comes first, so its definitions win every first-wins check. Library
        // folders are sorted by name to keep the order stable.
        roots.add(Paths.get("src/main/res"));
        // Files.list throws if target/aar-res does not exist, so it must be present here.
        try (Stream<Path> s = Files.list(target.resolve("aar-res"))) {
            s.sorted().map(p -> p.resolve("res")).filter(Files::isDirectory).forEach(roots::add);
        }
        // Macros from every root are gathered before any file is read, so substitute can resolve a
        // macro whichever root defines it.
        for (Path root : roots) collectMacros(root);
        for (Path root : roots) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.list(root)) {
                for (Path dir : s.sorted().collect(Collectors.toList())) {
                    String config = normalize(dir.getFileName().toString());
                    if (config == null) continue;
                    try (Stream<Path> f = Files.list(dir)) {
                        for (Path file : f.sorted().collect(Collectors.toList())) {
                            // Qualified folders such as "values-night-v8" also start with
                            // "values", so they are merged as values too.
                            if (config.startsWith("values")) readValues(config, file);
                            else copyFile(root, config, file);
                        }
                    }
                }
            }
        }
        // This runs only after every root is read, because attrs, styleables and ids are gathered
        // from all of them.
        writeValues();
        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-symbols");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // aapt reads only the merged folder. -J writes the app's R into gen, -F writes the
        // resource apk, and --output-text-symbols writes R.txt into r-symbols, which the steps
        // below read.
        run("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
            "-S", merged.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
            "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString());
        // finals maps "type name" to the final id text, for example "attr foo" to "0x7f010000".
        Map<String, String> finals = readSymbols(symbols.resolve("R.txt"));
        // This must run before writeLibraryRs, because attrId looks up framework attr ids in the
        // map this fills.
        readFramework(symbols.resolve("R.txt"));
        addNavigation(gen, finals);
        writeLibraryRs(gen, finals);
    }

    // ---- folders ----

    static String normalize(String dir) {
        // Examples: "values-v31" gives null (dropped), "drawable-v21" stays as it is, "navigation"
        // becomes "xml", "values-night" becomes "values-night-v8" and "layout-sw600dp-land"
        // becomes "layout-sw600dp-land-v13".
        Matcher v = Pattern.compile("-v(\\d+)$").matcher(dir);
        if (v.find() && Integer.parseInt(v.group(1)) >= 31) return null;
        if (dir.startsWith("navigation")) dir = dir.replaceFirst("^navigation", "xml");
        // find(0) resets the matcher and scans again, because the first find has already used up
        // the match. A folder with an explicit version below 31 is kept unchanged.
        if (v.find(0)) return dir;
        int version = 0;
        // The highest minimum among the qualifiers wins. For example, "drawable-night-xhdpi" gets
        // max(8, 4), which is -v8, and "layout-ldrtl" gets -v17. Qualifiers not listed, such as
        // "land", add nothing.
        for (String q : dir.split("-")) {
            if (q.equals("night") || q.equals("notnight")) version = Math.max(version, 8);
            else if (q.matches("(sw|w|h)\\d+dp")) version = Math.max(version, 13);
            else if (q.matches("(small|normal|large|xlarge|[lmtx]*hdpi|ldpi|mdpi|nodpi)")) version = Math.max(version, 4);
            else if (q.matches("ld(rtl|ltr)")) version = Math.max(version, 17);
            else if (q.equals("anydpi")) version = Math.max(version, 21);
        }
        // A version of 0 means no listed qualifier matched, so a plain "values" or "layout" stays
        // unversioned.
        return version > 0 ? dir + "-v" + version : dir;
    }

    // ---- macros ----

    static void collectMacros(Path root) throws Exception {
        // Only each root's unqualified values folder is searched for macros.
        Path dir = root.resolve("values");
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> s = Files.list(dir)) {
            for (Path file : s.collect(Collectors.toList())) {
                Element r = parse(Files.readString(file)).getDocumentElement();
                for (Element e : children(r)) {
                    if (e.getTagName().equals("macro")) macros.putIfAbsent(e.getAttribute("name"), e.getTextContent().trim());
                }
            }
        }
    }

    static String substitute(String text) {
        Pattern p = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        // Up to 10 passes resolve macros that point to other macros. For example, a = "@macro/b"
        // and b = "x" give "@macro/b" after pass 1 and "x" after pass 2. An unknown macro is left
        // as it is, and the cap ends the loop.
        for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
            Matcher m = p.matcher(text);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(b);
            text = b.toString();
        }
        // normalize turns navigation folders into xml, so references to them are rewritten to
        // match.
        return text.replace("@navigation/", "@xml/");
    }

    // ---- values ----

    static void readValues(String config, Path file) throws Exception {
        // Macros are replaced in the raw text before parsing, so they are resolved in attributes
        // and text alike.
        Element root = parse(substitute(Files.readString(file))).getDocumentElement();
        LinkedHashMap<String, Element> map = values.computeIfAbsent(config, k -> new LinkedHashMap<>());
        for (Element e : children(root)) {
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            switch (tag) {
                case "macro": case "eat-comment": case "public": case "java-symbol": case "skip":
                case "overlayable": case "staging-public-group": case "staging-public-group-final":
                    continue;
                // Attrs, styleables and ids go into global merges, whatever config they came from.
                case "attr":
                    addAttr(e);
                    continue;
                case "declare-styleable":
                    addStyleable(e);
                    continue;
                case "id":
                    ids.add(name);
                    continue;
            }
            // An <item> takes its type from its type attribute. Other tags name the type
            // themselves. For example, <dimen> gives dimen, and <string-array> gives array after
            // the next line.
            String type = tag.equals("item") ? e.getAttribute("type") : tag.replaceFirst("-array$", tag.equals("array") ? "" : "");
            if (tag.endsWith("-array")) type = "array";
            // An <item type="id"> is declared only through the global id set.
            if (type.equals("id")) { ids.add(name); continue; }
            // Imported deep into out, so the element stays valid after its source document is
            // dropped.
            Element copy = (Element) out.importNode(e, true);
            // A percentage such as "50%" becomes <item type="dimen" format="fraction">50%</item>.
            // Any other attributes of the original element are lost.
            if (type.equals("dimen") && copy.getTextContent().trim().endsWith("%")) {
                Element item = out.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("name", name);
                item.setAttribute("format", "fraction");
                item.setTextContent(copy.getTextContent().trim());
                copy = item;
            }
            dropLStar(copy);
            // Entries are keyed by "type/name" within the config, and the first one wins. The
            // app's root is read first, so its values override libraries'.
            map.putIfAbsent(type + "/" + name, copy);
        }
    }

    static void addAttr(Element e) {
        String name = e.getAttribute("name");
        // android: attrs refer to framework definitions and are not declared here.
        if (name.startsWith("android:")) return;
        Element have = attrs.get(name);
        if (have == null) {
            have = out.createElement("attr");
            have.setAttribute("name", name);
            attrs.put(name, have);
        }
        Set<String> formats = new LinkedHashSet<>();
        // Formats are joined in order of first appearance, without repeats. For example, "color"
        // merged with "reference|color" gives "color|reference". Empty pieces from a missing
        // format are dropped.
        for (String f : (have.getAttribute("format") + "|" + e.getAttribute("format")).split("\\|")) if (!f.isEmpty()) formats.add(f);
        if (!formats.isEmpty()) have.setAttribute("format", String.join("|", formats));
        Set<String> known = new HashSet<>();
        for (Element c : children(have)) known.add(c.getAttribute("name"));
        for (Element c : children(e)) {
            // enum and flag values are added by name, and the first definition wins. known.add
            // returns false for a name that is already present.
            if ((c.getTagName().equals("enum") || c.getTagName().equals("flag")) && known.add(c.getAttribute("name"))) {
                have.appendChild(out.importNode(c, true));
            }
        }
    }

    static void addStyleable(Element e) {
        String name = e.getAttribute("name");
        // One styleable is kept per name across all roots and configs.
        Element have = styleables.computeIfAbsent(name, n -> {
            Element s = out.createElement("declare-styleable");
            s.setAttribute("name", n);
            return s;
        });
        Set<String> known = new HashSet<>();
        for (Element c : children(have)) known.add(c.getAttribute("name"));
        for (Element c : children(e)) {
            if (!c.getTagName().equals("attr")) continue;
            String attr = c.getAttribute("name");
            if (attr.equals("android:lStar")) continue;
            // A child attr that carries a format or values defines that attr. The next line also
            // declares any attr that is referenced but still unknown. addAttr merges by set, so
            // running it twice for one child adds nothing new.
            if (!attr.startsWith("android:") && (c.hasAttribute("format") || !children(c).isEmpty())) addAttr(c);
            if (!attr.startsWith("android:") && !attrs.containsKey(attr)) addAttr(c);
            // The merged styleable holds only bare references, each name once. The definitions are
            // written from attrs.
            if (known.add(attr)) {
                Element ref = out.createElement("attr");
                ref.setAttribute("name", attr);
                have.appendChild(ref);
            }
        }
    }

    static void dropLStar(Element e) {
        // Both removals are done, so the attribute goes whether it carries the android namespace
        // or only the prefixed name.
        e.removeAttributeNS(ANDROID, "lStar");
        e.removeAttribute("android:lStar");
        if (e.getTagName().equals("item") && e.getAttribute("name").equals("android:lStar")) {
            e.getParentNode();
        }
        // children returns a copied list, so removing a child during the loop is allowed. Other
        // children are searched recursively.
        for (Element c : children(e)) {
            if (c.getTagName().equals("item") && c.getAttribute("name").equals("android:lStar")) e.removeChild(c);
            else dropLStar(c);
        }
    }

    static void writeValues() throws Exception {
        for (Map.Entry<String, LinkedHashMap<String, Element>> config : values.entrySet()) {
            // Each config gets a fresh document, which is written to merged/<config>/values.xml.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("resources");
            doc.appendChild(root);
            // Only the base values folder receives the merged attrs, styleables and ids, ahead of
            // its own entries.
            if (config.getKey().equals("values")) {
                for (Element a : attrs.values()) root.appendChild(doc.importNode(a, true));
                for (Element s : styleables.values()) root.appendChild(doc.importNode(s, true));
                for (String id : ids) {
                    Element item = doc.createElement("item");
                    item.setAttribute("type", "id");
                    item.setAttribute("name", id);
                    root.appendChild(item);
                }
            }
            for (Element e : config.getValue().values()) root.appendChild(doc.importNode(e, true));
            write(doc, merged.resolve(config.getKey()).resolve("values.xml"));
        }
    }

    // ---- files ----

    static void copyFile(Path root, String config, Path file) throws Exception {
        String base = file.getFileName().toString();
        // Everything from the first dot is cut off. For example, "bg.9.png" gives the key
        // "drawable/bg", so a "bg.xml" in the same config from a later root is skipped.
        String key = config + "/" + base.replaceFirst("\\..*$", "");
        if (!files.add(key)) return;
        Path to = merged.resolve(config).resolve(base);
        Files.createDirectories(to.getParent());
        // Files that are not xml are copied byte for byte, with no macro or inline handling.
        if (!base.endsWith(".xml")) {
            Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
            return;
        }
        String text = substitute(Files.readString(file));
        // Ids created with @+id/ in layouts and other xml files are collected so they are declared
        // in the base values file.
        Matcher m = Pattern.compile("@\\+id/([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) ids.add(m.group(1));
        // Path.startsWith compares name elements, so only the "src/main/res" root matches. The
        // original folder name is checked because config has already been renamed to xml.
        if (root.startsWith("src") && file.getParent().getFileName().toString().startsWith("navigation")) {
            navigation.add(base.replaceFirst("\\.xml$", ""));
        }
        Document doc = parse(text);
        // The counter is shared by every inline block in this file, so the extracted files are
        // numbered in sequence.
        int[] count = {0};
        extractInline(doc.getDocumentElement(), base.replaceFirst("\\.xml$", ""), count);
        dropLStar(doc.getDocumentElement());
        write(doc, to);
    }

    static void extractInline(Element e, String base, int[] count) throws Exception {
        for (Element c : children(e)) {
            // The aapt namespace is recognised only because parse is namespace-aware.
            if (AAPT.equals(c.getNamespaceURI()) && c.getLocalName().equals("attr")) {
                Element inner = children(c).get(0);
                // Animation roots go to animator, and every other root goes to drawable.
                String folder = inner.getTagName().matches("objectAnimator|set|animator|propertyValuesHolder") ? "animator" : "drawable";
                // For example, the inline blocks of "ic_foo" become "ic_foo__0", "ic_foo__1" and
                // so on. Blocks nested inside them get their own counter through the recursive
                // call, for example "ic_foo__0__0".
                String name = base + "__" + (count[0]++);
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element copy = (Element) doc.importNode(inner, true);
                // The new root declares the android namespace itself, because the original
                // declaration sits on the source document's root.
                copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID);
                doc.appendChild(copy);
                extractInline(copy, name, new int[] {0});
                write(doc, merged.resolve(folder).resolve(name + ".xml"));
                String attr = c.getAttribute("name");
                // The parent gets the attribute the block stood for, pointing at the new file, for
                // example android:drawable="@drawable/ic_foo__0". The block is then removed.
                if (attr.startsWith("android:")) e.setAttributeNS(ANDROID, attr, "@" + folder + "/" + name);
                else e.setAttribute(attr, "@" + folder + "/" + name);
                e.removeChild(c);
            } else {
                extractInline(c, base, count);
            }
        }
    }

    // ---- R classes ----

    static Map<String, String> readSymbols(Path file) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(file)) {
            // An R.txt line such as "int attr foo 0x7f010000" splits into kind, type, name and
            // value. The limit of 4 keeps array values, which contain spaces, whole.
            String[] p = line.split(" ", 4);
            if (p.length == 4) map.put(p[1] + " " + p[2], p[3]);
        }
        return map;
    }

    static void addNavigation(Path gen, Map<String, String> finals) throws IOException {
        Path r = gen.resolve("com/branelor/cleelumwa/R.java");
        String text = Files.readString(r);
        StringBuilder b = new StringBuilder("    public static final class navigation {\n");
        for (String n : navigation) b.append("        public static final int ").append(n).append("=").append(finals.get("xml " + n)).append(";\n");
        b.append("    }\n}\n");
        // The text is cut at the last '}', which closes R. The nested class and a new closing
        // brace are added after it.
        Files.writeString(r, text.substring(0, text.lastIndexOf('}')) + b);
    }

    static void writeLibraryRs(Path gen, Map<String, String> finals) throws IOException {
        Map<String, Map<String, String>> byPackage = new TreeMap<>();
        Map<String, List<String>> styleableChildren = new HashMap<>();
        try (Stream<Path> s = Files.list(target.resolve("aar-res"))) {
            for (Path lib : s.sorted().collect(Collectors.toList())) {
                Path rtxt = lib.resolve("R.txt"), pkgFile = lib.resolve("package");
                // AARs without an R.txt or a package file give no R class.
                if (!Files.exists(rtxt) || !Files.exists(pkgFile)) continue;
                String pkg = Files.readString(pkgFile).trim();
                // The app's own package already has the R that aapt wrote.
                if (pkg.equals("com.branelor.cleelumwa")) continue;
                // AARs that share a package merge into one sorted map, and the first entry wins.
                // Sorting by "type name" keeps each type's fields together.
                Map<String, String> fields = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
                for (String line : Files.readAllLines(rtxt)) {
                    String[] p = line.split(" ", 4);
                    if (p.length < 4) continue;
                    String type = p[1], name = p[2];
                    // The library's own styleable numbers are dropped. Arrays become "[]" and
                    // indexes become "index", placeholders that are worked out again from the
                    // final ids below.
                    if (type.equals("styleable") && p[0].equals("int[]")) {
                        styleableChildren.putIfAbsent(pkg + " " + name, new ArrayList<>());
                        fields.putIfAbsent("styleable " + name, "[]");
                    } else if (type.equals("styleable")) {
                        fields.putIfAbsent("styleable " + name, "index");
                    } else {
                        // Every other type takes the app's final id. Names absent from aapt's
                        // R.txt get no field.
                        String value = finals.get(type + " " + name);
                        if (value != null) fields.putIfAbsent(type + " " + name, value);
                    }
                }
            }
        }
        for (Map.Entry<String, Map<String, String>> pkg : byPackage.entrySet()) {
            Map<String, String> fields = pkg.getValue();
            // styleable arrays: each child's final attr id, sorted; indexes are positions in that order
            Map<String, String> resolved = new TreeMap<>();
            for (Map.Entry<String, String> f : fields.entrySet()) {
                if (!f.getValue().equals("[]")) continue;
                // substring(10) removes the "styleable " prefix.
                String styleable = f.getKey().substring(10);
                TreeMap<Long, String> children = new TreeMap<>();
                for (Map.Entry<String, String> c : fields.entrySet()) {
                    if (!c.getValue().equals("index") || !c.getKey().startsWith("styleable " + styleable + "_")) continue;
                    String child = c.getKey().substring(10);
                    // For example, if both Foo and Foo_bar are arrays, Foo_bar_baz is counted
                    // under Foo_bar and not under Foo.
                    if (isLongerStyleable(fields, styleable, child)) continue;
                    // The attr part of the name is looked up. For example, "Foo_android_text"
                    // gives "android_text", which resolves through the framework ids.
                    Long id = attrId(child.substring(styleable.length() + 1), finals);
                    // Children whose id cannot be found are left out of both the array and the
                    // indexes.
                    if (id != null) children.put(id, child);
                }
                StringJoiner array = new StringJoiner(", ", "{ ", " }");
                int i = 0;
                // The TreeMap gives ascending id order. For example, with ids 0x01010001 and
                // 0x7f040002, the first gets index 0 and the second gets index 1.
                for (Map.Entry<Long, String> c : children.entrySet()) {
                    array.add(String.format("0x%08x", c.getKey()));
                    // "#" marks an index that has been worked out, and it is stripped when the
                    // field is written.
                    resolved.put("styleable " + c.getValue(), "#" + i++);
                }
                resolved.put(f.getKey(), array.toString());
            }
            StringBuilder b = new StringBuilder("// Written by build/Resources.java from the library's R.txt and aapt's final ids.\npackage ")
                .append(pkg.getKey()).append(";\n\npublic final class R {\n");
            String current = null;
            for (Map.Entry<String, String> f : fields.entrySet()) {
                String[] tn = f.getKey().split(" ");
                String value = f.getValue();
                if (tn[0].equals("styleable")) {
                    value = resolved.get(f.getKey());
                    // Styleable fields that were not resolved here are left out.
                    if (value == null || !(value.startsWith("#") || value.startsWith("{"))) continue;
                }
                // A new nested class is opened each time the type changes, which the sorted keys
                // make happen once per type.
                if (!tn[0].equals(current)) {
                    if (current != null) b.append("    }\n");
                    b.append("    public static final class ").append(tn[0]).append(" {\n");
                    current = tn[0];
                }
                if (value.startsWith("{")) b.append("        public static final int[] ").append(tn[1]).append(" = ").append(value).append(";\n");
                else b.append("        public static final int ").append(tn[1]).append(" = ").append(value.replace("#", "")).append(";\n");
            }
            if (current != null) b.append("    }\n");
            b.append("}\n");
            // The source file's path comes from the package, under the same gen root that aapt
            // writes to.
            Path file = gen.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, b.toString());
        }
    }

    // Foo_bar_baz belongs to styleable Foo_bar when that styleable exists too.
    static boolean isLongerStyleable(Map<String, String> fields, String styleable, String child) {
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (!f.getValue().equals("[]")) continue;
            String other = f.getKey().substring(10);
            // A styleable only one segment longer, Foo_bar for Foo, also claims Foo_bar_baz, whose
            // tail is then tried against it.
            if (other.length() > styleable.length() && other.startsWith(styleable + "_") && child.startsWith(other + "_")) return true;
        }
        return false;
    }

    static Long attrId(String attr, Map<String, String> finals) {
        if (attr.startsWith("android_")) {
            if (attr.equals("android_lStar")) return (long) L_STAR;
            // substring(8) removes "android_". A framework attr that does not appear in the app's
            // own styleables resolves to null.
            Integer id = framework().get(attr.substring(8));
            return id == null ? null : (long) id;
        }
        String v = finals.get("attr " + attr);
        // Long.decode parses the "0x..." hex text from R.txt.
        return v == null ? null : Long.decode(v);
    }

    // Framework attr ids, read off the final styleable arrays that name them.
    static Map<String, Integer> frameworkAttrs = new HashMap<>();

    static Map<String, Integer> framework() {
        return frameworkAttrs;
    }

    /**
     * Reads the app's final R.txt. The int[] styleable lines give ids in order, and each index
     * line such as "int styleable Foo_android_text 3" picks one of them out.
     */
    static void readFramework(Path file) throws IOException {
        Map<String, String[]> arrays = new HashMap<>();
        List<String[]> indexes = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            String[] p = line.split(" ", 4);
            if (p.length < 4 || !p[1].equals("styleable")) continue;
            // For example, "{ 0x01010001, 0x7f040002 }" becomes ["0x01010001", "0x7f040002"] once
            // the braces and spaces are removed.
            if (p[0].equals("int[]")) arrays.put(p[2], p[3].replaceAll("[{} ]", "").split(","));
            else indexes.add(p);
        }
        for (String[] p : indexes) {
            // Each "_android_" position is tried from the left. The first prefix that names an
            // array gives the attr, for example "Foo" and "text", and its id is the array element
            // at the line's index.
            int at = p[2].indexOf("_android_");
            while (at >= 0) {
                String[] array = arrays.get(p[2].substring(0, at));
                if (array != null) {
                    // at + 9 skips the 9 characters of "_android_".
                    frameworkAttrs.put(p[2].substring(at + 9), Integer.decode(array[Integer.parseInt(p[3].trim())]));
                    break;
                }
                at = p[2].indexOf("_android_", at + 1);
            }
        }
    }

    // ---- helpers ----

    static Document parse(String text) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the aapt:attr check and for removeAttributeNS.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        // Only element children are kept, in a new list, so callers may remove nodes while they
        // iterate.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) list.add((Element) n);
        return list;
    }

    static void write(Document doc, Path to) throws Exception {
        Files.createDirectories(to.getParent());
        // The identity transformer writes the document as it is, in UTF-8.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        try (OutputStream os = Files.newOutputStream(to)) {
            t.transform(new DOMSource(doc), new StreamResult(os));
        }
    }

    static void run(String... cmd) throws Exception {
        // aapt's output goes to the build log, and a non-zero exit fails the build with the
        // command shown.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts files before their folders, so each folder is already empty when
            // it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
