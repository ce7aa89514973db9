/*
 * Turns the AAR classpath and the module's res, assets and manifest into generated R sources and a
 * packaged resource file, in two cached phases. The first phase is keyed by a stamp of the sorted
 * AAR paths and rebuilds the unpacked AAR tree and the extracted classes. The second phase is
 * keyed by that stamp plus the path, size and modification time of every source file. It collects
 * resource directories and library packages, writes a generated ids file and invokes aapt. Each
 * phase writes its stamp only after all its work has finished, so an exception leaves the old
 * stamp and the next run repeats that phase.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by maven-antrun-plugin: unpacks the AAR dependencies (jetifying those built on the
 * old support library), puts their classes into target/classes, rewrites the AAR resources that
 * Debian's aapt cannot read, and runs aapt to make R and the resource apk that Robolectric loads.
 * Arguments: basedir, build directory, AAR classpath, manifest package, extra R packages, framework-res.apk,
 * test AAR classpath (the classes of test-only AARs go into target/test-classes).
 */
public class AndroidResources {

    /**
     * Matches a self-closing declaration of an android:-prefixed attr whose format attribute sits
     * before or after the name, with group 2 holding the name. For example, <attr
     * name="android:text" format="string"/> is rewritten to <attr name="android:text"/>.
     */
    private static final Pattern ATTR_FORMAT = Pattern.compile("<attr (format=\"[^\"]*\" )?name=\"(android:[^\"]+)\"( format=\"[^\"]*\")?\\s*/>");
    /**
     * Matches <id name="x"/> elements so that rewriteValues can turn them into <item type="id"
     * name="x"/>.
     */
    private static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    /**
     * Captures the name in each @+id/ reference; only letters, digits, underscores and dots are
     * taken.
     */
    private static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    /**
     * Only the first package attribute found in a manifest is used.
     */
    private static final Pattern MANIFEST_PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /**
     * Expects exactly the seven positional arguments in the order the class comment gives; fewer
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        List<File> aars = new ArrayList<>();
        // Empty segments are skipped, so an empty classpath string yields no AARs.
        for (String p : args[2].split(File.pathSeparator)) {
            if (!p.isEmpty()) aars.add(new File(p));
        }
        // Sorting by path makes the stamp, the unpack order and the later directory order
        // independent of classpath order.
        Collections.sort(aars);
        String appPackage = args[3];
        String extraPackages = args[4];
        String frameworkRes = args[5];

        Path work = target.resolve("android");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");

        List<File> testAars = new ArrayList<>();
        for (String p : args[6].split(File.pathSeparator)) {
            // A test AAR that also appears in the main list is dropped, so its classes go only to
            // target/classes.
            if (!p.isEmpty() && !aars.contains(new File(p))) testAars.add(new File(p));
        }
        // Main paths are joined by newlines, then "\ntest:", then the test paths. For a.aar and
        // b.aar with no test AARs the stamp is "a.aar\nb.aar\ntest:".
        String aarStamp = String.join("\n", aars.stream().map(File::getPath).toList()) + "\ntest:"
                + String.join("\n", testAars.stream().map(File::getPath).toList());
        Path aarDir = work.resolve("aar");
        // readStamp gives "" when no stamp exists, and a real stamp always contains "test:", so
        // the first run always unpacks.
        if (!aarStamp.equals(readStamp(work.resolve("aar.stamp")))) {
            // Wiping the tree removes AARs no longer on the classpath, which would otherwise still
            // be listed as resource directories further down.
            deleteTree(aarDir);
            Files.createDirectories(aarDir);
            for (File aar : aars) {
                String name = aar.getName().replaceAll("\\.aar$", "");
                File input = aar;
                String path = aar.getPath().replace(File.separatorChar, '/');
                // Archives under androidx or material group directories are used as they are;
                // every other archive is jetified into work/jetified under its own file name
                // first.
                if (!path.contains("/androidx/") && !path.contains("/com/google/android/material/")) {
                    input = work.resolve("jetified").resolve(aar.getName()).toFile();
                    jetify(aar, input);
                }
                Path dir = aarDir.resolve(name);
                unzip(input.toPath(), dir);
                Path classesJar = dir.resolve("classes.jar");
                // Files are copied with REPLACE_EXISTING, so when two AARs hold the same class,
                // the one later in sorted order wins.
                if (Files.exists(classesJar)) unzip(classesJar, target.resolve("classes"));
                Path libs = dir.resolve("libs");
                // Only .jar files directly inside libs are extracted, again into target/classes.
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> jars = Files.list(libs)) {
                        for (Path jar : jars.filter(j -> j.toString().endsWith(".jar")).toList()) {
                            unzip(jar, target.resolve("classes"));
                        }
                    }
                }
                // Edits the unpacked copy, so the rewrite happens once per unpack and never
                // touches the AAR file.
                rewriteValues(dir.resolve("res"));
            }
            for (File aar : testAars) {
                // Test AARs are neither jetified nor rewritten; only their classes.jar is used.
                Path dir = work.resolve("test-aar").resolve(aar.getName().replaceAll("\\.aar$", ""));
                unzip(aar.toPath(), dir);
                Path classesJar = dir.resolve("classes.jar");
                if (Files.exists(classesJar)) unzip(classesJar, target.resolve("test-classes"));
            }
            Files.writeString(work.resolve("aar.stamp"), aarStamp);
        }

        // Starting from aarStamp makes any AAR change also invalidate the resource phase.
        StringBuilder resStamp = new StringBuilder(aarStamp);
        // Files.walk on the manifest, a single file, yields just that file.
        for (Path input : List.of(res, assets, manifest)) {
            if (!Files.exists(input)) continue;
            try (Stream<Path> files = Files.walk(input)) {
                for (Path f : files.filter(Files::isRegularFile).sorted().toList()) {
                    resStamp.append('\n').append(f).append(' ').append(Files.size(f)).append(' ')
                            .append(Files.getLastModifiedTime(f).toMillis());
                }
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        // Skipping also needs both outputs present, so deleting the apk or the R directory forces
        // a rebuild.
        if (resStamp.toString().equals(readStamp(work.resolve("res.stamp"))) && Files.exists(apk) && Files.isDirectory(rDir)) {
            System.out.println("Android resources are up to date");
            return;
        }

        // Sets the -S order given to aapt: module res first, then each AAR's res in sorted
        // directory order, then the generated ids directory last.
        List<Path> resDirs = new ArrayList<>();
        if (Files.isDirectory(res)) resDirs.add(res);
        Set<String> packages = new TreeSet<>();
        for (String p : extraPackages.split(":")) if (!p.isEmpty()) packages.add(p);
        try (Stream<Path> dirs = Files.list(aarDir)) {
            for (Path dir : dirs.sorted().toList()) {
                Path aarRes = dir.resolve("res");
                Path rTxt = dir.resolve("R.txt");
                // A res tree holding only empty directories does not count as resources.
                boolean hasRes = Files.isDirectory(aarRes) && hasFiles(aarRes);
                if (hasRes) resDirs.add(aarRes);
                // An AAR with no resources but a non-empty R.txt still contributes its package, so
                // its manifest must then exist.
                if (hasRes || (Files.exists(rTxt) && Files.size(rTxt) > 0)) {
                    Matcher m = MANIFEST_PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        // TreeSet keeps the packages sorted and unique; removing appPackage keeps it out of
        // --extra-packages.
        packages.remove(appPackage);

        // Every XML file in every resource directory is scanned, values files included, and names
        // seen in several places are kept once.
        Set<String> ids = new TreeSet<>();
        for (Path dir : resDirs) {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : files.filter(x -> x.toString().endsWith(".xml")).toList()) {
                    Matcher m = NEW_ID.matcher(Files.readString(f, StandardCharsets.UTF_8));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        // Writes one <item type="id"> per collected name into ids-res/values/ids.xml, so the ids
        // {a, b} give two item lines.
        Path idsRes = work.resolve("ids-res");
        Files.createDirectories(idsRes.resolve("values"));
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idsXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("values/ids.xml"), idsXml.append("</resources>\n"));
        resDirs.add(idsRes);

        // Emptying the output first stops R files of packages that have since disappeared from
        // lingering.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -I makes framework-res the base that android: references resolve against.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes));
        for (Path dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir.toString());
        }
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // An empty package set passes an empty string to --extra-packages.
        cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output to the build log.
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit throws before res.stamp is written, so the next run retries.
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Files.writeString(work.resolve("res.stamp"), resStamp);
    }

    /**
     * Converts one archive to androidx names using Jetifier's bundled default configuration and
     * writes the result to the target file, creating its directory first.
     */
    private static void jetify(File from, File to) {
        to.getParentFile().mkdirs();
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(from, to)), true, false);
    }

    private static void rewriteValues(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> files = Files.walk(res)) {
            // Picks XML files whose parent directory name starts with "values", such as values or
            // values-v21.
            for (Path f : files.filter(x -> x.getParent().getFileName().toString().startsWith("values")
                    && x.toString().endsWith(".xml")).toList()) {
                String text = Files.readString(f, StandardCharsets.UTF_8);
                String fixed = ID_TAG.matcher(ATTR_FORMAT.matcher(text).replaceAll("<attr name=\"$2\"/>"))
                        .replaceAll("<item type=\"id\" name=\"$1\"/>");
                // Files are written only when a pattern changed them, so untouched files keep
                // their modification time.
                if (!fixed.equals(text)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
            }
        }
    }

    /**
     * Returns true if a regular file exists at any depth below dir.
     */
    private static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            return files.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * Streams the archive entry by entry into the destination, creating directories as needed.
     */
    private static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside the destination, such as one named
                // ../x, and any module-info.class are skipped.
                if (!out.startsWith(to) || e.getName().endsWith("module-info.class")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parents are created because archives may omit directory entries.
                    Files.createDirectories(out.getParent());
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, Path out) throws IOException {
        // Copies only the current entry, because ZipInputStream reports end of stream at the
        // entry's end.
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
    }

    private static String readStamp(Path stamp) throws IOException {
        // A missing stamp reads as "", which never equals a computed stamp.
        return Files.exists(stamp) ? Files.readString(stamp) : "";
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse path order puts every child before its parent, so directories are empty when
            // deleted.
            for (Path f : files.sorted(Collections.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
