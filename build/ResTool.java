/*
 * Runs as one pass whose steps share static state and must keep their order. main sets proj and
 * out and loads fwAttrs before any XML is rewritten, and collects every macro before fixXml or
 * fixValues expands one. fixValues fills droppedStyleableAttrs, which fixSymbols reads after
 * linking, and index fills resIndex, which decides which pinned ids can be declared. The whole run
 * is skipped when resources.ap_ exists and the stored fingerprint still matches the inputs. AAR
 * classes carry their own stamp, so they are extracted again only when the AAR folder changes.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Resource step of the Maven build (aapt v1, no Gradle): java build/ResTool.java projectDir aarDir outDir
 * Stages app + AAR resources (with fix-ups for aapt v1), pins the ids of the hand-written app.pago.*.R files
 * (public.xml), links with aapt, swaps the anim/attr type ids back, writes R.java/R.txt, merged manifest,
 * merged assets, AAR classes and Robolectric's test_config.properties. See BUILD-NOTES.md.
 */
public class ResTool {
  /**
   * The package name replaces ${applicationId} in every manifest and names the main R class; FW is
   * both the aapt -I include and the source of the framework attr names.
   */
  static final String APP_PKG = "com.talnetix.amparcat", FW = "/usr/share/android-framework-res/framework-res.apk";
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android", TOOLS_NS = "http://schemas.android.com/tools";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  /**
   * Package suffixes under app.pago: their R.java files supply the pinned ids, and AARs whose
   * manifest declares one of these packages get no generated R class.
   */
  static final List<String> HAND_WRITTEN = List.of("ui", "rca", "buffer", "core", "fieldvalidator");
  /** android attrs that API 29 does not have, put back into R.styleable arrays with their android-all ids. */
  static final Map<String, Integer> LATER_ANDROID_ATTRS = Map.of("lStar", 16844359);
  /** aapt v1 forces attr to type 0x01; the pinned R files have anim=0x01 and attr=0x04: link swapped, swap back. */
  static final int T1 = 0x7f01, T2 = 0x7f04;

  /**
   * Set once at the start of main and read by the helpers that write outputs (writeR,
   * mergeManifest).
   */
  static Path proj, out;
  /**
   * Filled by frameworkAttrs before any fix-up; an android: attribute whose name is not in this
   * set is stripped from layouts, values, styleables and the merged manifest.
   */
  static Set<String> fwAttrs;
  /**
   * Macro name to body, first definition wins; app values are scanned before AAR values because
   * resDirs lists the app first.
   */
  static final Map<String, String> macros = new HashMap<>();
  /**
   * Written while fixValues strips styleable attrs and read by fixSymbols, which puts back those
   * listed in LATER_ANDROID_ATTRS.
   */
  static final Map<String, Set<String>> droppedStyleableAttrs = new HashMap<>(); // styleable R name -> android attrs
  /**
   * Keys use R field spelling with dots as underscores, so "style/Theme_App" maps to "Theme.App",
   * the name public.xml needs.
   */
  static final Map<String, String> resIndex = new HashMap<>(); // "type/rName" -> real resource name

  public static void main(String[] args) throws Exception {
    // Exactly three arguments are required; nothing has a default.
    if (args.length != 3) throw new IllegalArgumentException("usage: java build/ResTool.java projectDir aarDir outDir");
    long t0 = System.currentTimeMillis();
    proj = Path.of(args[0]).toAbsolutePath().normalize();
    Path aarDir = Path.of(args[1]).toAbsolutePath().normalize();
    out = Path.of(args[2]).toAbsolutePath().normalize();
    Path res = proj.resolve("src/main/res"), manifest = proj.resolve("src/main/AndroidManifest.xml");
    Path assets = proj.resolve("src/main/assets");
    List<Path> rJavas = new ArrayList<>();
    for (String p : HAND_WRITTEN) {
      Path f = proj.resolve("src/main/java/app/pago/" + p + "/R.java");
      if (Files.exists(f)) rJavas.add(f);
    }
    // list sorts by file name, so AARs are staged, merged and searched for assets in a fixed
    // order.
    List<Path> aars = Files.isDirectory(aarDir) ? list(aarDir).filter(f -> f.toString().endsWith(".aar")).toList() : List.of();
    // The tool's own source is an input, so editing it invalidates the stamp too.
    List<Path> inputs = new ArrayList<>(List.of(res, manifest, assets, aarDir, proj.resolve("build/ResTool.java")));
    inputs.addAll(rJavas);
    String stamp = fingerprint(inputs);
    Path stampFile = out.resolve("resources.stamp");
    // Both the package and a matching stamp must exist; the stamp alone does not prove a finished
    // package is present.
    if (Files.exists(out.resolve("resources.ap_")) && Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)) {
      System.out.println("ResTool: resources up to date");
      return;
    }
    // Removed before any work starts, so a run that fails partway is never taken as up to date
    // next time.
    Files.deleteIfExists(stampFile);
    fwAttrs = frameworkAttrs();
    // classes is not listed here; it has its own stamp, checked below.
    for (String d : List.of("res", "aar", "assets", "r", "j", "test")) deleteTree(out.resolve(d));
    Files.createDirectories(out.resolve("assets"));

    // 1. stage app res and each AAR (res, manifest, R.txt, assets, classes)
    List<Path> resDirs = new ArrayList<>();
    // The app is always resDirs[0], which later steps rely on when writing zz_navigation and
    // zz_pinned_public.xml.
    resDirs.add(out.resolve("res/app"));
    // Created even when the app has no values, because the pinned public file is always written
    // into it.
    Files.createDirectories(resDirs.get(0).resolve("values"));
    if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(Files::isRegularFile).toList()) {
        // Backslashes become slashes so stagedPath can split on '/' on any platform; a null result
        // drops the file.
        String rel = stagedPath(res.relativize(f).toString().replace('\\', '/'));
        if (rel != null) copy(Files.readAllBytes(f), resDirs.get(0).resolve(rel));
      }
    }
    if (Files.isDirectory(assets)) try (Stream<Path> s = Files.walk(assets)) {
      // App assets are copied first, and the AAR loop below never overwrites an existing asset, so
      // the app's copy wins.
      for (Path f : s.filter(Files::isRegularFile).toList()) copy(Files.readAllBytes(f), out.resolve("assets").resolve(assets.relativize(f).toString()));
    }
    // Covers only the AAR folder, so a change to app resources alone does not re-extract classes.
    String classStamp = fingerprint(List.of(aarDir));
    Path classStampFile = out.resolve("classes.stamp"), classes = out.resolve("classes");
    // Extraction is redone when the class stamp is missing or differs; on redo the old tree is
    // deleted first.
    boolean doClasses = !Files.exists(classStampFile) || !Files.readString(classStampFile).equals(classStamp);
    if (doClasses) { Files.deleteIfExists(classStampFile); deleteTree(classes); Files.createDirectories(classes); }
    Map<String, Path> aarDirs = new LinkedHashMap<>(); // AAR name -> exploded dir (manifest, R.txt)
    for (Path aar : aars) {
      // Example: appcompat-1.2.0.aar gives the name appcompat-1.2.0, used for both aar/ and res/
      // subfolders.
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = out.resolve("aar/" + name), resDir = out.resolve("res/" + name);
      Files.createDirectories(dir);
      aarDirs.put(name, dir);
      boolean hasRes = false;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          // The library manifest and R.txt are kept for the manifest merge and for choosing which
          // symbols the library's R class gets.
          if (n.equals("AndroidManifest.xml") || n.equals("R.txt")) copy(z.getInputStream(e).readAllBytes(), dir.resolve(n));
          else if (n.startsWith("res/") && n.indexOf('/', 4) > 0) {
            String rel = stagedPath(n.substring(4));
            if (rel != null) { copy(z.getInputStream(e).readAllBytes(), resDir.resolve(rel)); hasRes = true; }
          } else if (n.startsWith("assets/")) {
            Path t = out.resolve("assets").resolve(n.substring(7));
            // First writer wins: the app first, then AARs in sorted order.
            if (!Files.exists(t)) copy(z.getInputStream(e).readAllBytes(), t);
          } else if (doClasses && (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar"))) {
            unzip(new ZipInputStream(z.getInputStream(e)), classes);
          }
        }
      }
      // Only AARs that staged at least one resource become an aapt -S folder.
      if (hasRes) resDirs.add(resDir);
    }
    // Written only after every AAR has been read, so an interrupted extraction redoes itself next
    // run.
    if (doClasses) Files.writeString(classStampFile, classStamp);

    // 2. aapt v1 fix-ups in the staged copies, and an index of the resources they define
    for (Path d : resDirs) { // navigation graphs were staged as xml/navigation__X: declare navigation/X
      Path x = d.resolve("xml");
      // Only the unqualified xml folder is scanned; "navigation__main.xml" gives "main" by cutting
      // the 12-character prefix and the ".xml" suffix.
      List<String> navs = Files.isDirectory(x) ? list(x).map(f -> f.getFileName().toString())
          .filter(n -> n.startsWith("navigation__")).map(n -> n.substring(12, n.length() - 4)).toList() : List.of();
      // Each graph gets a values item such as type navigation, name main, pointing at
      // @xml/navigation__main.
      if (!navs.isEmpty()) copy(navs.stream().map(n -> "  <item type=\"navigation\" name=\"" + n + "\">@xml/navigation__" + n + "</item>\n")
          .collect(Collectors.joining("", "<resources>\n", "</resources>\n")).getBytes(StandardCharsets.UTF_8), d.resolve("values/zz_navigation.xml"));
    }
    List<Path> xmls = new ArrayList<>();
    // Files in raw folders are left alone, since their XML is copied as-is rather than compiled.
    for (Path d : resDirs) try (Stream<Path> s = Files.walk(d)) { s.filter(f -> f.toString().endsWith(".xml") && !f.getParent().getFileName().toString().startsWith("raw")).forEach(xmls::add); }
    Pattern macroDef = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    // All macros are collected before any file is rewritten, because a layout may reference a
    // macro defined in a later values file.
    for (Path f : xmls) if (isValues(f)) {
      Matcher m = macroDef.matcher(Files.readString(f));
      while (m.find()) macros.putIfAbsent(m.group(1), m.group(2).trim());
    }
    for (Path f : xmls) {
      // Values files and other XML get different rewrites; both rely on fwAttrs and on the full
      // macros map.
      String s = Files.readString(f), t = isValues(f) ? fixValues(s) : fixXml(s);
      // Runs after the text rewrite, on the already-fixed XML; the files it writes are indexed by
      // the folder walk below.
      if (t.contains(AAPT_NS)) t = extractInline(t, f);
      if (!t.equals(s)) Files.writeString(f, t);
      // Indexing the rewritten text means an id element already converted to item type id is
      // recorded under id.
      if (isValues(f)) indexValues(t, f);
    }
    for (Path d : resDirs) try (Stream<Path> s = Files.walk(d, 2)) {
      // Keeps only files directly inside a type folder, one level below the res root.
      for (Path f : s.filter(f -> f.getNameCount() == d.getNameCount() + 2 && !isValues(f)).toList()) {
        // The type is the folder name before any qualifier and the name stops at the first dot:
        // layout-land/main.xml gives layout/main, and ic.9.png gives drawable ic.
        String type = f.getParent().getFileName().toString().split("-")[0], n = f.getFileName().toString();
        index(type, n.substring(0, n.indexOf('.') < 0 ? n.length() : n.indexOf('.')));
      }
    }

    // 3. pinned ids from the hand-written R.java files
    Map<String, Integer> pins = new TreeMap<>();
    Map<Integer, String> byId = new HashMap<>();
    for (Path f : rJavas) {
      // One pattern both switches the current class and reads int fields, whose values are hex or
      // decimal.
      Matcher m = Pattern.compile("class\\s+(\\w+)|int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;").matcher(Files.readString(f));
      String type = null;
      while (m.find()) {
        if (m.group(1) != null) { type = m.group(1); continue; }
        // Fields outside a nested class, in R itself or in styleable, are never pinned.
        if (type == null || type.equals("R") || type.equals("styleable")) continue;
        String key = type + "/" + m.group(2);
        // Parsed as long and narrowed, so a value such as 0x7f040001 keeps its 32 bits.
        int id = (int) Long.decode(m.group(3)).longValue();
        Integer old = pins.putIfAbsent(key, id);
        String other = byId.putIfAbsent(id, key);
        // Same key with two ids: the first id stays pinned and only a message is printed.
        if (old != null && old != id) System.out.printf("ResTool: CONFLICT %s is 0x%08x and 0x%08x (%s); keeping the first%n", key, old, id, f);
        else if (other != null && !other.equals(key)) { System.out.printf("ResTool: CONFLICT 0x%08x is %s and %s; keeping %s%n", id, other, key, other); pins.remove(key); }
      }
    }
    StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    List<String> unpinned = new ArrayList<>();
    int pinned = 0;
    for (Map.Entry<String, Integer> e : pins.entrySet()) {
      // The key is type/rName; resIndex supplies the real name, which may contain dots.
      String type = e.getKey().split("/")[0], rName = e.getKey().split("/")[1], name = resIndex.get(e.getKey());
      // An id that no resource defines is declared here, so it can still be pinned under its R
      // name.
      if (type.equals("id") && name == null) pub.append("  <item type=\"id\" name=\"").append(name = rName).append("\"/>\n");
      // Any other key without a staged resource cannot be pinned and is listed in unpinned.txt.
      if (name == null) { unpinned.add(e.getKey()); continue; }
      // Written swapped, because aapt links attrs under 0x7f01: a pinned attr 0x7f040010 is
      // declared as 0x7f010010, then swapped back after linking.
      pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, swap(e.getValue())));
      pinned++;
    }
    Files.writeString(resDirs.get(0).resolve("values/zz_pinned_public.xml"), pub.append("</resources>\n"));
    Files.write(out.resolve("unpinned.txt"), unpinned);

    // 4. merged manifest, 5. aapt
    String[] sdk = mergeManifest(manifest, aarDirs.values());
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
        "-M", out.resolve("AndroidManifest.xml").toString(), "-I", FW, "-F", out.resolve("resources.ap_").toString(),
        "-J", out.resolve("j").toString(), "--output-text-symbols", out.toString()));
    if (sdk[0] != null) cmd.addAll(List.of("--min-sdk-version", sdk[0]));
    if (sdk[1] != null) cmd.addAll(List.of("--target-sdk-version", sdk[1]));
    // Every staged folder is passed as its own -S, app first, followed by AARs in sorted order.
    for (Path d : resDirs) cmd.addAll(List.of("-S", d.toString()));
    Files.createDirectories(out.resolve("j"));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Output is read in full before waitFor, so a full pipe cannot stall aapt; stderr joins it
    // through redirectErrorStream.
    String log = new String(p.getInputStream().readAllBytes());
    if (p.waitFor() != 0) {
      System.out.println(log);
      // The log is printed only on failure, and the message counts lines that contain "error".
      throw new IllegalStateException("aapt failed (" + log.lines().filter(l -> l.contains("error")).count() + " errors)");
    }
    deleteTree(out.resolve("j")); // R.java comes from R.txt below (aapt's is full of javadoc)

    // 6. swap the anim/attr type ids back in the .ap_, R.txt and the R classes
    swapApk(out.resolve("resources.ap_"));
    Map<String, Set<String>> pkgSyms = new TreeMap<>(); // package -> symbols of its AAR R.txt (null = all)
    for (Path d : aarDirs.values()) {
      Path mf = d.resolve("AndroidManifest.xml");
      if (!Files.exists(mf)) continue;
      Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(mf));
      // Libraries with no package, the app's own package, or a hand-written app.pago package get
      // no generated R class.
      if (!m.find() || m.group(1).equals(APP_PKG) || HAND_WRITTEN.stream().anyMatch(h -> m.group(1).equals("app.pago." + h))) continue;
      Path rt = d.resolve("R.txt");
      // Lines of R.txt split on spaces give "type/name" from fields 1 and 2; for example "int
      // string ok 0x7f0e0001" gives string/ok.
      Set<String> syms = Files.exists(rt) ? Files.readAllLines(rt).stream().map(l -> l.split(" ")).filter(a -> a.length > 2)
          .map(a -> a[1] + "/" + a[2]).collect(Collectors.toSet()) : null;
      // A library without R.txt marks its package null, meaning all symbols; once null, the
      // package stays null even if a later AAR with the same package has R.txt.
      if (syms == null || (pkgSyms.containsKey(m.group(1)) && pkgSyms.get(m.group(1)) == null)) pkgSyms.put(m.group(1), null);
      else pkgSyms.computeIfAbsent(m.group(1), k -> new HashSet<>()).addAll(syms);
    }
    // Everything aapt linked is read back, swapped and re-sorted; the rewritten R.txt is then the
    // single source for every R class.
    List<String[]> syms = fixSymbols(Files.readAllLines(out.resolve("R.txt")));
    Files.write(out.resolve("R.txt"), syms.stream().map(a -> a[0] + " " + a[1] + " " + a[2] + " " + a[3]).toList());
    // The app R class gets every symbol; each library R gets the same values but only its own
    // names.
    writeR(APP_PKG, syms, null);
    int libs = 0;
    for (Map.Entry<String, Set<String>> e : pkgSyms.entrySet())
      if (e.getValue() == null || !e.getValue().isEmpty()) { writeR(e.getKey(), syms, e.getValue()); libs++; }

    // 7. Robolectric's test config
    Properties props = new Properties();
    // These keys point Robolectric at the merged manifest, assets and linked package written
    // above.
    props.setProperty("android_merged_manifest", out.resolve("AndroidManifest.xml").toString());
    props.setProperty("android_merged_assets", out.resolve("assets").toString());
    props.setProperty("android_resource_apk", out.resolve("resources.ap_").toString());
    props.setProperty("android_custom_package", APP_PKG);
    Path tc = out.resolve("test/com/android/tools/test_config.properties");
    Files.createDirectories(tc.getParent());
    try (Writer w = Files.newBufferedWriter(tc)) { props.store(w, "generated by build/ResTool.java"); }
    // Written last, so only a complete run marks the inputs as current.
    Files.writeString(stampFile, stamp);
    System.out.printf("ResTool: %d AARs, %d R classes; pinned %d of %d app.pago R.java entries (%d missing: %s); %d ms%n",
        aars.size(), libs + 1, pinned, pins.size(), unpinned.size(), out.resolve("unpinned.txt"), System.currentTimeMillis() - t0);
  }

  // ---------------------------------------------------------------- staging and fix-ups

  /** res-relative path as staged for aapt v1, or null to drop it. */
  static String stagedPath(String rel) {
    // The first segment is the resource folder; a path with no folder is dropped.
    int slash = rel.indexOf('/');
    // Hidden files such as ".keep" inside a folder are dropped too.
    if (slash < 0 || rel.substring(slash + 1).startsWith(".")) return null;
    String folder = rel.substring(0, slash), file = rel.substring(slash + 1);
    Matcher v = Pattern.compile("-v(\\d+)$").matcher(folder);
    // Folders qualified -v30 or higher are dropped, since they target a higher API than the
    // framework linked against.
    if (v.find() && Integer.parseInt(v.group(1)) > 29) return null;
    // Example: navigation-land/main.xml becomes xml-land/navigation__main.xml; substring(10) keeps
    // any qualifier after "navigation".
    if (folder.equals("navigation") || folder.startsWith("navigation-")) return "xml" + folder.substring(10) + "/navigation__" + file;
    return rel;
  }

  static boolean isValues(Path f) {
    // Decided by the parent folder name only: values or values-* qualifies.
    String d = f.getParent().getFileName().toString();
    return d.equals("values") || d.startsWith("values-");
  }

  static final Pattern COMMENT = Pattern.compile("<!--.*?-->", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
  static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\s+name=\"([^\"]+)\"[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
  /**
   * Matches one attr element, self-closing or with a body, with the whitespace before it, so a
   * removal leaves no blank line.
   */
  static final Pattern ATTR = Pattern.compile("\\s*<attr\\s[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
  static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s[^>]*?\\bname=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
  /**
   * Matches an android: attribute with its leading whitespace, so a removal leaves the tag well
   * formed.
   */
  static final Pattern ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\"");

  static String fixXml(String s) {
    // An unknown macro reference is left as it was.
    s = replace(MACRO_REF, s, m -> macros.getOrDefault(m.group(1), m.group()));
    // Removes android: attributes that the framework attr set lacks.
    s = replace(ANDROID_ATTR, s, m -> fwAttrs.contains(m.group(1)) ? m.group() : "");
    // Every @id/ reference becomes @+id/, so aapt creates an id even when no layout declares it.
    return s.replace("\"@id/", "\"@+id/");
  }

  static String fixValues(String s) {
    // Comments are removed first, so the regex rewrites below never touch commented-out markup.
    s = COMMENT.matcher(s).replaceAll("");
    // Macro definitions are removed after their bodies were collected in main, then their uses are
    // expanded inline.
    s = s.replaceAll("(?s)\\s*<macro\\s.*?</macro>", "");
    s = replace(MACRO_REF, s, m -> macros.getOrDefault(m.group(1), m.group()));
    // Example: an id element named x becomes an item with type id named x, and its closing tag is
    // renamed to match.
    s = s.replaceAll("<id(\\s+name=)", "<item type=\"id\"$1").replace("</id>", "</item>");
    // A dimen whose text ends in % is rewritten as an item of type dimen, keeping its name and
    // value.
    s = s.replaceAll("<dimen(\\s+name=\"[^\"]+\"\\s*)>([^<]*%\\s*)</dimen>", "<item type=\"dimen\"$1>$2</item>");
    // Style items that set an android attr missing from the framework are removed whole.
    s = replace(ANDROID_ITEM, s, m -> fwAttrs.contains(m.group(1)) ? m.group() : "");
    s = replace(ANDROID_ATTR, s, m -> fwAttrs.contains(m.group(1)) ? m.group() : "");
    return replace(STYLEABLE, s, m -> {
      Set<String> seen = new HashSet<>();
      // Uses the R field name, dots as underscores, because fixSymbols looks drop lists up by the
      // R.txt name.
      String styleable = m.group(2).replace('.', '_');
      String body = replace(ATTR, m.group(3), a -> {
        String name = a.group(1);
        // A repeated attr in one styleable is removed; only its first occurrence is kept.
        if (!seen.add(name)) return "";
        if (!name.startsWith("android:")) return a.group();
        // android attrs missing from the framework are removed but recorded, so fixSymbols can add
        // known ones back to the array.
        if (!fwAttrs.contains(name.substring(8))) {
          droppedStyleableAttrs.computeIfAbsent(styleable, k -> new TreeSet<>()).add(name.substring(8));
          return "";
        }
        // A framework attr is reduced to a bare reference, discarding any format or body it
        // carried.
        return "\n    <attr name=\"" + name + "\"/>";
      });
      return m.group(1) + body + m.group(4);
    });
  }

  /** Moves inline {@code <aapt:attr>} resources (aapt2 syntax) into files of their own, named as aapt2 does. */
  static String extractInline(String xml, Path f) throws Exception {
    // Namespace awareness is needed to find aapt:attr by URI and to resolve the target attribute's
    // prefix.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    NodeList l = doc.getElementsByTagNameNS(AAPT_NS, "attr");
    List<Element> inline = new ArrayList<>();
    // getElementsByTagNameNS lists in document order; reversed, a nested aapt:attr is moved out
    // before the one that contains it.
    for (int i = l.getLength() - 1; i >= 0; i--) inline.add((Element) l.item(i)); // innermost first
    // The reference type is the folder type, such as drawable from drawable-v24, and the base is
    // the file name without .xml.
    String type = f.getParent().getFileName().toString().split("-")[0], base = f.getFileName().toString().replaceAll("\\.xml$", "");
    int n = 0;
    for (Element a : inline) {
      Element parent = (Element) a.getParentNode();
      // Names count up per file: icon.xml gives icon__0, icon__1 and so on, in the innermost-first
      // order.
      String name = base + "__" + n++, attr = a.getAttribute("name");
      Document d = dbf.newDocumentBuilder().newDocument();
      // The first element child of the aapt:attr becomes the root of the new file.
      d.appendChild(d.importNode(children(a).get(0), true));
      Files.writeString(f.resolveSibling(name + ".xml"), toXml(d));
      // The attribute named by aapt:attr is set on the parent with a reference to the new file; a
      // name with no prefix resolves the default namespace.
      parent.setAttributeNS(parent.lookupNamespaceURI(attr.substring(0, Math.max(0, attr.indexOf(':')))), attr, "@" + type + "/" + name);
      parent.removeChild(a);
    }
    return toXml(doc);
  }

  static String toXml(Node doc) throws TransformerException {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    // Two-space indent, so rewritten files keep a readable layout.
    t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
    StringWriter w = new StringWriter();
    t.transform(new DOMSource(doc), new StreamResult(w));
    return w.toString();
  }

  static String replace(Pattern p, String s, java.util.function.Function<Matcher, String> f) {
    Matcher m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
    return m.appendTail(sb).toString();
  }

  /**
   * null type or name records nothing, which is how indexValues skips eat-comment, skip and
   * public.
   */
  static void index(String type, String name) { if (type != null && name != null) resIndex.putIfAbsent(type + "/" + name.replace('.', '_'), name); }

  /** Records the resources a values file defines (top-level elements, and attrs declared in a declare-styleable). */
  static void indexValues(String xml, Path f) throws IOException {
    try {
      XMLInputFactory xf = XMLInputFactory.newFactory();
      // Namespace awareness is off, so names keep their "android:" prefix and that prefix can be
      // tested as text.
      xf.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, false);
      xf.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      XMLStreamReader r = xf.createXMLStreamReader(new StringReader(xml));
      int depth = 0;
      String parent = null;
      while (r.hasNext()) {
        int ev = r.next();
        // depth counts open elements: 1 is resources, 2 its children, 3 the children of a
        // declare-styleable.
        if (ev == XMLStreamConstants.END_ELEMENT) depth--;
        if (ev != XMLStreamConstants.START_ELEMENT) continue;
        String tag = r.getLocalName(), name = r.getAttributeValue(null, "name");
        if (++depth == 2) {
          parent = tag;
          index(switch (tag) {
            // An item's type comes from its type attribute; an item without one is ignored by
            // index.
            case "item" -> r.getAttributeValue(null, "type");
            case "string-array", "integer-array" -> "array";
            case "declare-styleable" -> "styleable";
            case "eat-comment", "skip", "public" -> null;
            default -> tag;
          }, name);
        } else if (depth == 3 && tag.equals("attr") && "declare-styleable".equals(parent) && name != null && !name.startsWith("android:")) {
          index("attr", name);
        }
      }
    } catch (XMLStreamException e) {
      // A parse error is reported with the file path, so a bad staged file can be found.
      throw new IOException(f + ": " + e.getMessage(), e);
    }
  }

  /** Public attr names of the API 29 framework (read from framework-res.apk's resources.arsc). */
  static Set<String> frameworkAttrs() throws IOException {
    byte[] a;
    // The resource table is read whole from the framework package.
    try (ZipFile z = new ZipFile(FW)) { a = z.getInputStream(z.getEntry("resources.arsc")).readAllBytes(); }
    ByteBuffer b = ByteBuffer.wrap(a).order(ByteOrder.LITTLE_ENDIAN);
    Set<String> names = new HashSet<>();
    // Chunks are walked from the end of the file header, each advanced by its own size field at
    // offset 4.
    for (int c = b.getShort(2); c < a.length; c += b.getInt(c + 4)) {
      if (b.getShort(c) != 0x0200) continue;
      // The package chunk holds offsets of its type string pool at 268 and its key string pool at
      // 276.
      List<String> types = strings(b, c + b.getInt(c + 268)), keys = strings(b, c + b.getInt(c + 276));
      int[] flags = null;
      // Inner chunks start after the package header and stop at the package end.
      for (int t = c + b.getShort(c + 2); t < c + b.getInt(c + 4); t += b.getInt(t + 4)) {
        int kind = b.getShort(t), id = b.get(t + 8) & 0xff;
        // Only chunks for the type named attr are read; the type id is 1-based in the type string
        // pool.
        if ((kind != 0x0201 && kind != 0x0202) || !types.get(id - 1).equals("attr")) continue;
        int count = b.getInt(t + 12);
        // The 0x0202 chunk gives one flag word per entry; the 0x0201 chunks that follow it reuse
        // those flags.
        if (kind == 0x0202) { flags = new int[count]; for (int i = 0; i < count; i++) flags[i] = b.getInt(t + 16 + 4 * i); continue; }
        int offs = t + b.getShort(t + 2), start = t + b.getInt(t + 16);
        for (int i = 0; i < count; i++) {
          int o = b.getInt(offs + 4 * i);
          // An entry counts when it is present (offset not -1) and its flag has bit 0x40000000
          // set, the public flag; its key index sits 4 bytes into the entry.
          if (o != -1 && flags != null && (flags[i] & 0x40000000) != 0) names.add(keys.get(b.getInt(start + o + 4)));
        }
      }
    }
    // A floor on the count catches a table that parsed without error but yielded almost nothing.
    if (names.size() < 1000) throw new IllegalStateException("could not read the framework attrs from " + FW);
    return names;
  }

  static List<String> strings(ByteBuffer b, int p) {
    // The pool header gives the string count at 8, the flag word at 16, and the start of string
    // data at 20.
    int n = b.getInt(p + 8), start = p + b.getInt(p + 20);
    boolean utf8 = (b.getInt(p + 16) & 0x100) != 0;
    List<String> l = new ArrayList<>(n);
    for (int i = 0; i < n; i++) {
      // Each string's offset is read from the offset array that follows the pool header.
      int s = start + b.getInt(p + b.getShort(p + 2) + 4 * i);
      if (utf8) {
        // UTF-8 strings first store a character length of 1 or 2 bytes, which is skipped; the byte
        // length follows.
        s += (b.get(s) & 0x80) != 0 ? 2 : 1;
        int len = b.get(s) & 0xff;
        // A length with the high bit set spans two bytes: the low 7 bits of the first byte are the
        // high byte.
        if ((len & 0x80) != 0) { len = ((len & 0x7f) << 8) | (b.get(s + 1) & 0xff); s += 2; } else s++;
        l.add(new String(b.array(), s, len, StandardCharsets.UTF_8));
      } else {
        int len = b.getShort(s) & 0xffff;
        // UTF-16 lengths count 16-bit units in 2 bytes, or 4 bytes when the high bit is set; the
        // byte count is twice the length.
        if ((len & 0x8000) != 0) { len = ((len & 0x7fff) << 16) | (b.getShort(s + 2) & 0xffff); s += 4; } else s += 2;
        l.add(new String(b.array(), s, len * 2, StandardCharsets.UTF_16LE));
      }
    }
    return l;
  }

  // ---------------------------------------------------------------- manifest

  /** Writes outDir/AndroidManifest.xml; returns {minSdk, targetSdk} of the app manifest (null when absent). */
  static String[] mergeManifest(Path manifest, Collection<Path> aarDirs) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    String text = Files.exists(manifest) ? Files.readString(manifest)
        : "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"" + APP_PKG + "\"><application/></manifest>";
    // ${applicationId} is replaced before parsing, so placeholders never reach aapt.
    Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.replace("${applicationId}", APP_PKG).getBytes(StandardCharsets.UTF_8)));
    Element root = doc.getDocumentElement(), app = child(root, "application");
    if (root.getAttribute("package").isEmpty()) root.setAttribute("package", APP_PKG);
    if (app == null) app = (Element) root.appendChild(doc.createElement("application"));
    Set<String> seen = new HashSet<>();
    for (Element parent : List.of(root, app))
      for (Element e : children(parent)) {
        // Elements are recorded before tools:node="remove" ones are dropped, so a library copy of
        // a removed element is still treated as present and not added.
        seen.add(e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name"));
        if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) parent.removeChild(e);
      }
    for (Path d : aarDirs) {
      Path mf = d.resolve("AndroidManifest.xml");
      if (!Files.exists(mf)) continue;
      // Each library manifest is parsed on its own; only its permissions and application children
      // are merged.
      Element lib = f.newDocumentBuilder().parse(new ByteArrayInputStream(Files.readString(mf).replace("${applicationId}", APP_PKG)
          .getBytes(StandardCharsets.UTF_8))).getDocumentElement();
      String pkg = lib.getAttribute("package");
      for (Element e : children(lib))
        if (e.getTagName().equals("uses-permission") && seen.add("uses-permission|" + e.getAttributeNS(ANDROID_NS, "name")))
          root.insertBefore(doc.importNode(e, true), app);
      Element libApp = child(lib, "application");
      if (libApp != null) for (Element e : children(libApp)) {
        String name = e.getAttributeNS(ANDROID_NS, "name");
        if (List.of("activity", "activity-alias", "service", "receiver", "provider").contains(e.getTagName()) && !name.isEmpty()
            && (name.startsWith(".") || !name.contains("."))) e.setAttributeNS(ANDROID_NS, "android:name", pkg + (name.startsWith(".") ? "" : ".") + name);
        // The first component with a given tag and name wins; a later copy only adds meta-data
        // names the first lacks.
        if (seen.add(e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name"))) app.appendChild(doc.importNode(e, true));
        else for (Element have : children(app)) // a component declared again: its meta-data join the first one's
          if (have.getTagName().equals(e.getTagName()) && have.getAttributeNS(ANDROID_NS, "name").equals(e.getAttributeNS(ANDROID_NS, "name")))
            for (Element m : children(e))
              if (m.getTagName().equals("meta-data") && children(have).stream().noneMatch(x -> x.getTagName().equals("meta-data")
                  && x.getAttributeNS(ANDROID_NS, "name").equals(m.getAttributeNS(ANDROID_NS, "name")))) have.appendChild(doc.importNode(m, true));
      }
    }
    NodeList all = doc.getElementsByTagName("*");
    for (int i = 0; i < all.getLength(); i++) {
      // next is saved before removal, because removing a node clears its sibling link.
      for (Node n = all.item(i).getFirstChild(), next; n != null; n = next) { // re-indented below
        next = n.getNextSibling();
        // Whitespace-only text is dropped so toXml can re-indent the whole document evenly.
        if (n instanceof Text && n.getTextContent().isBlank()) n.getParentNode().removeChild(n);
      }
      NamedNodeMap attrs = all.item(i).getAttributes();
      // Walked backwards because removing from the live attribute map shifts later indices.
      for (int j = attrs.getLength() - 1; j >= 0; j--) {
        Attr a = (Attr) attrs.item(j);
        // Tools attributes, the xmlns declaration of the tools namespace, and android attributes
        // missing from the framework are all removed.
        if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue())
            || (ANDROID_NS.equals(a.getNamespaceURI()) && !fwAttrs.contains(a.getLocalName()))) attrs.removeNamedItemNS(a.getNamespaceURI(), a.getLocalName());
      }
    }
    Files.writeString(out.resolve("AndroidManifest.xml"), toXml(doc));
    Element sdk = child(root, "uses-sdk");
    // uses-sdk is read from the merged document, so a missing element yields two nulls.
    return sdk == null ? new String[2] : new String[] {attr(sdk, "minSdkVersion"), attr(sdk, "targetSdkVersion")};
  }

  /**
   * An empty or missing value becomes null, which is how main decides whether to pass an SDK flag.
   */
  static String attr(Element e, String name) { String v = e.getAttributeNS(ANDROID_NS, name); return v.isEmpty() ? null : v; }

  /**
   * Only direct element children are searched; the first match is returned, or null.
   */
  static Element child(Element e, String tag) { return children(e).stream().filter(c -> c.getTagName().equals(tag)).findFirst().orElse(null); }

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
    return l;
  }

  // ---------------------------------------------------------------- type id swap in the binary outputs

  static int swap(int id) {
    // Only ids of type 0x7f01 or 0x7f04 change: 0x7f010005 becomes 0x7f040005 and back; framework
    // ids such as 0x0101xxxx stay as they are.
    int t = id >>> 16;
    return t == T1 ? (T2 << 16) | (id & 0xffff) : t == T2 ? (T1 << 16) | (id & 0xffff) : id;
  }

  static void swapValue(ByteBuffer b, int v) { // Res_value at v: reference, attribute, dynamic reference/attribute
    // The value's type byte sits 3 bytes in; its 32-bit data follows at offset 4.
    int type = b.get(v + 3);
    if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(v + 4, swap(b.getInt(v + 4)));
  }

  static void swapApk(Path apk) throws IOException {
    // Entries are written to a sibling file, which replaces the package only after every entry has
    // been written.
    Path tmp = apk.resolveSibling("resources.ap_.tmp");
    try (ZipFile z = new ZipFile(apk.toFile()); ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (ZipEntry e : Collections.list(z.entries())) {
        byte[] a = z.getInputStream(e).readAllBytes();
        if (e.getName().equals("resources.arsc")) swapArsc(a);
        else if (e.getName().endsWith(".xml") && a.length > 8 && a[0] == 3 && a[1] == 0) swapXml(a);
        ZipEntry n = new ZipEntry(e.getName());
        n.setMethod(e.getMethod());
        // Stored entries need size and CRC set before putNextEntry; deflated entries get them from
        // ZipOutputStream.
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32();
          crc.update(a);
          n.setSize(a.length); n.setCompressedSize(a.length); n.setCrc(crc.getValue());
        }
        zo.putNextEntry(n);
        zo.write(a);
        zo.closeEntry();
      }
    }
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
  }

  static void swapArsc(byte[] a) {
    ByteBuffer b = ByteBuffer.wrap(a).order(ByteOrder.LITTLE_ENDIAN);
    for (int c = b.getShort(2); c < a.length; c += b.getInt(c + 4)) {
      // Only the app package, id 0x7f, is changed; framework references inside it are swapped
      // value by value.
      if (b.getShort(c) != 0x0200 || b.getInt(c + 8) != 0x7f) continue;
      int end = c + b.getInt(c + 4), ts = c + b.getInt(c + 268);
      // i1 and i2 are the pool indexes of types 1 and 4, namely 0 and 3; swapping their offsets
      // exchanges the two type names.
      int offs = ts + b.getShort(ts + 2), i1 = (T1 & 0xff) - 1, i2 = (T2 & 0xff) - 1; // type string pool: swap names
      // The names are exchanged only when the pool has at least 4 entries.
      if (b.getInt(ts + 8) > i2) {
        int o = b.getInt(offs + 4 * i1);
        b.putInt(offs + 4 * i1, b.getInt(offs + 4 * i2));
        b.putInt(offs + 4 * i2, o);
        // The sorted flag is cleared, since the exchanged names leave the pool out of order.
        b.putInt(ts + 16, b.getInt(ts + 16) & ~1); // no longer sorted
      }
      List<int[]> chunks = new ArrayList<>(); // {offset, size, type id}
      for (int t = c + b.getShort(c + 2); t < end; t += b.getInt(t + 4)) {
        int kind = b.getShort(t);
        // Other chunks after the first type chunk get sort key 0, so they move ahead of all type
        // chunks in the reorder below.
        if (kind != 0x0201 && kind != 0x0202) { if (!chunks.isEmpty()) chunks.add(new int[] {t, b.getInt(t + 4), 0}); continue; }
        // The type id byte at offset 8 is swapped through a full id: type 1 becomes 4 and 4
        // becomes 1.
        int id = swap(0x7f000000 | (b.get(t + 8) & 0xff) << 16) >>> 16 & 0xff;
        b.put(t + 8, (byte) id);
        chunks.add(new int[] {t, b.getInt(t + 4), id});
        if (kind == 0x0202) continue;
        int count = b.getInt(t + 12), eo = t + b.getShort(t + 2), start = t + b.getInt(t + 16);
        for (int i = 0; i < count; i++) {
          int o = b.getInt(eo + 4 * i);
          if (o == -1) continue;
          int e = start + o;
          // An entry without flag bit 1 holds one value right after its header; one with the bit
          // is a bag of key/value items.
          if ((b.getShort(e + 2) & 1) == 0) { swapValue(b, e + (b.getShort(e) & 0xffff)); continue; }
          b.putInt(e + 8, swap(b.getInt(e + 8))); // bag parent
          // The bag holds n items of 12 bytes each, starting after the entry header: a 4-byte attr
          // key, then an 8-byte value.
          int n = b.getInt(e + 12), m = e + (b.getShort(e) & 0xffff);
          long[][] items = new long[n][];
          for (int k = 0; k < n; k++) {
            int it = m + 12 * k;
            b.putInt(it, swap(b.getInt(it)));
            swapValue(b, it + 4);
            items[k] = new long[] {b.getInt(it) & 0xffffffffL, b.getLong(it + 4)};
          }
          // After the keys are swapped, items are re-sorted by unsigned key, so a bag stays in
          // ascending key order.
          Arrays.sort(items, Comparator.comparingLong(x -> x[0]));
          for (int k = 0; k < n; k++) { b.putInt(m + 12 * k, (int) items[k][0]); b.putLong(m + 12 * k + 4, items[k][1]); }
        }
      }
      if (chunks.isEmpty()) continue;
      int from = chunks.get(0)[0];
      // A copy of the region is taken first, so chunks can be written back in new order without
      // overwriting ones not yet moved.
      byte[] copy = Arrays.copyOfRange(a, from, end);
      chunks.sort(Comparator.comparingInt(x -> x[2])); // stable: each typeSpec stays before its types
      int pos = from;
      // Sizes are unchanged, so the reordered chunks fill exactly the same byte range.
      for (int[] ch : chunks) { System.arraycopy(copy, ch[0] - from, a, pos, ch[1]); pos += ch[1]; }
    }
  }

  static void swapXml(byte[] a) {
    ByteBuffer b = ByteBuffer.wrap(a).order(ByteOrder.LITTLE_ENDIAN);
    for (int c = b.getShort(2); c < a.length; c += b.getInt(c + 4)) {
      int kind = b.getShort(c), h = c + b.getShort(c + 2);
      // Chunk 0x0180 is an array of ids, and every 4-byte word after its header is swapped.
      if (kind == 0x0180) for (int i = h; i < c + b.getInt(c + 4); i += 4) b.putInt(i, swap(b.getInt(i)));
      else if (kind == 0x0104) swapValue(b, h + 4);
      else if (kind == 0x0102) {
        // Attribute records start at an offset from the element header, have a fixed size, and
        // hold a typed value 12 bytes in.
        int start = h + (b.getShort(h + 8) & 0xffff), size = b.getShort(h + 10) & 0xffff, n = b.getShort(h + 12) & 0xffff;
        for (int i = 0; i < n; i++) swapValue(b, start + i * size + 12);
      }
    }
  }

  // ---------------------------------------------------------------- R.txt and R.java

  /** R.txt lines as {javaType, type, name, value}, ids swapped back, styleables re-sorted (with API 30+ attrs put back). */
  static List<String[]> fixSymbols(List<String> lines) {
    List<String[]> outSyms = new ArrayList<>();
    Pattern hex = Pattern.compile("0x[0-9a-fA-F]+");
    for (int i = 0; i < lines.size(); i++) {
      String l = lines.get(i);
      if (l.isBlank()) continue;
      // split with limit 4 keeps the whole braced id list of an int[] line in p[3].
      String[] p = l.split(" ", 4);
      // Plain ids are swapped and re-printed as 8-digit hex; styleable index lines not right after
      // their array are kept as they are.
      if (!p[0].equals("int[]")) { outSyms.add(p[1].equals("styleable") ? p : new String[] {p[0], p[1], p[2], hx(swap(Integer.decode(p[3])))}); continue; }
      List<Integer> ids = new ArrayList<>();
      Matcher m = hex.matcher(p[3]);
      while (m.find()) ids.add((int) Long.parseLong(m.group().substring(2), 16));
      // Unsigned order sorts framework ids 0x01... before app ids 0x7f...; each index name maps to
      // its new position.
      TreeMap<Integer, String> attrs = new TreeMap<>(Integer::compareUnsigned); // id -> index constant name
      for (int id : ids) attrs.put(swap(id), null);
      // Index constants are consumed here, and i advances past each one, so the outer loop does
      // not read them again.
      for (String[] q; i + 1 < lines.size() && (q = lines.get(i + 1).split(" ")).length == 4 && q[0].equals("int") && q[1].equals("styleable"); i++)
        attrs.put(swap(ids.get(Integer.parseInt(q[3]))), q[2]); // index constants follow their array
      for (String n : droppedStyleableAttrs.getOrDefault(p[2], Set.of()))
        if (LATER_ANDROID_ATTRS.containsKey(n)) attrs.put(LATER_ANDROID_ATTRS.get(n), p[2] + "_android_" + n);
      outSyms.add(new String[] {"int[]", "styleable", p[2], attrs.keySet().stream().map(ResTool::hx).collect(Collectors.joining(", ", "{ ", " }"))});
      int k = 0;
      // Indexes are recomputed from the sorted order; positions without a constant still count
      // toward k.
      for (String n : attrs.values()) { if (n != null) outSyms.add(new String[] {"int", "styleable", n, String.valueOf(k)}); k++; }
    }
    return outSyms;
  }

  static String hx(int v) { return String.format("0x%08x", v); }

  /** Writes outDir/r/PKG/R.java with the symbols whose "type/name" is in only (all when only is null). */
  static void writeR(String pkg, List<String[]> syms, Set<String> only) throws IOException {
    Map<String, StringBuilder> classes = new LinkedHashMap<>();
    for (String[] s : syms) {
      // Keys are "type/name", in the same form pkgSyms collected from library R.txt files.
      if (only != null && !only.contains(s[1] + "/" + s[2])) continue;
      // Nested classes appear in the order each type is first met in syms.
      classes.computeIfAbsent(s[1], k -> new StringBuilder()).append("    public static final ").append(s[0]).append(' ')
          .append(s[2]).append(" = ").append(s[3]).append(";\n");
    }
    StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
    classes.forEach((t, body) -> sb.append("\n  public static final class ").append(t).append(" {\n    private ").append(t)
        .append("() {}\n").append(body).append("  }\n"));
    // Written to r/ under the package path, for example r/com/foo/R.java for package com.foo.
    Path f = out.resolve("r/" + pkg.replace('.', '/') + "/R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb.append("}\n"));
  }

  // ---------------------------------------------------------------- files

  static Stream<Path> list(Path d) throws IOException { try (Stream<Path> s = Files.list(d)) { return s.sorted().toList().stream(); } }

  static void copy(byte[] data, Path to) throws IOException {
    // Parent folders are created, and an existing file is overwritten.
    Files.createDirectories(to.getParent());
    Files.write(to, data);
  }

  static void unzip(ZipInputStream in, Path dir) throws IOException {
    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
      // Normalised and checked to stay under dir, so an entry name with ../ is skipped;
      // module-info.class is skipped too.
      Path t = dir.resolve(e.getName()).normalize();
      if (e.isDirectory() || !t.startsWith(dir) || e.getName().endsWith("module-info.class")) continue;
      copy(in.readAllBytes(), t);
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // Reverse path order deletes children before their parent directories.
    try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p); }
  }

  /** Hash of the paths, sizes and modification times of everything under the given inputs. */
  static String fingerprint(List<Path> inputs) throws Exception {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    for (Path in : inputs) {
      // A missing input still adds its path to the hash, so its later appearance changes the
      // fingerprint.
      if (!Files.exists(in)) { md.update(("-" + in).getBytes(StandardCharsets.UTF_8)); continue; }
      try (Stream<Path> s = Files.walk(in)) {
        // Sorted, so one file tree always hashes the same; only sizes and modification times are
        // hashed, not contents.
        for (Path p : s.sorted().toList())
          md.update((p + "|" + Files.size(p) + "|" + Files.getLastModifiedTime(p).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
      }
    }
    return HexFormat.of().formatHex(md.digest());
  }
}
