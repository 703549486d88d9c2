// Build step: copies the compiled source roots (src/main/java, stubs/) into one folder, less the files and folders
// that out-of-build.txt names (a path and its reason a line), so kotlinc and javac compile only what is in the build.
// Tests (src/test/java) go to the output folder's -test twin. Args: project folder, output folder, and optionally a comma-separated list of out-list paths to take in for a trial.
import java.io.IOException;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.stream.Stream;

public class SyncSources {
    public static void main(String[] args) throws IOException {
        Path project = Paths.get(args[0]), out = Paths.get(args[1]);
        List<String> excluded = new ArrayList<>();
        for (String line : Files.readAllLines(project.resolve("out-of-build.txt"))) {
            String path = line.trim().split("\\s+")[0];
            if (!path.isEmpty() && !path.startsWith("#")) excluded.add(path.replaceAll("/+$", ""));
        }
        if (args.length > 2) excluded.removeAll(Arrays.asList(args[2].split(",")));
        sync(project, out, excluded, new String[] {"src/main/java", "stubs"}, false);
        // Tests of a folder kept out stay out with it.
        sync(project, Paths.get(args[1] + "-test"), excluded, new String[] {"src/test/java"}, true);
    }

    static void sync(Path project, Path out, List<String> excluded, String[] roots, boolean tests) throws IOException {
        Set<Path> wanted = new HashSet<>();
        for (String root : roots) {
            Path dir = project.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String rel = project.relativize(file).toString();
                    String main = tests ? "src/main/java/" + dir.relativize(file.getParent()) : rel;
                    if (excluded.stream().anyMatch(e -> rel.equals(e) || rel.startsWith(e + "/")
                            || main.equals(e) || main.startsWith(e + "/"))) continue;
                    Path target = out.resolve(dir.relativize(file).toString());
                    if (!wanted.add(target)) throw new IllegalStateException("stands twice: " + rel);
                    if (Files.exists(target) && Files.size(target) == Files.size(file)
                            && Files.getLastModifiedTime(target).equals(Files.getLastModifiedTime(file))) continue;
                    Files.createDirectories(target.getParent());
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        if (!Files.isDirectory(out)) return;
        Files.walkFileTree(out, new SimpleFileVisitor<>() {
            @Override public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                if (!wanted.contains(file)) Files.delete(file);
                return FileVisitResult.CONTINUE;
            }
        });
        System.out.println("SyncSources: " + wanted.size() + " files in " + out.getFileName() + ", " + excluded.size() + " entries out");
    }
}
