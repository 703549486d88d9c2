// Build step: rewrites the android.support references of old support-library AARs to AndroidX, in place
// (jetifier-processor), so their classes and layouts run beside AndroidX. Args: aar folder, then AAR name prefixes.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.*;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = null;
        for (File aar : new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"))) {
            File marker = new File(aar.getPath() + ".jetified");
            boolean named = false;
            for (int i = 1; i < args.length; i++) named |= aar.getName().startsWith(args[i]);
            if (!named || marker.exists()) continue;
            if (processor == null) processor = Processor.Companion.createProcessor3(
                    ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
            File out = new File(aar.getPath() + ".tmp.aar");
            processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.createFile(marker.toPath());
            System.out.println("Jetify: " + aar.getName());
        }
    }
}
