/*
 * Runs the mapper's main class in a child JVM that shares this test's class path and uses the host
 * class loader, then waits for it. It checks both the child's output and selected entries of the
 * mappings.json it writes into a temporary working directory.
 */
package com.selvivo.heroes.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * H29: the mapper, run by hand as a developer runs it (its own JVM; on Java 17 with
 * -Djava.system.class.loader=host.ClassPathLoader so that its class path scan finds the accessors),
 * writes mappings.json, the description of the pack script API.
 */
public class MapperTest
{
    @Test
    public void mapperWritesTheScriptApi() throws Exception
    {
        File dir = Files.createTempDirectory("mapper").toFile();
        File log = new File(dir, "mapper.log");
        // The child's working directory is the temp directory, so mappings.json and the combined
        // output log land there.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.system.class.loader=host.ClassPathLoader",
                "-cp", System.getProperty("java.class.path"), Mapper.class.getName()).directory(dir).redirectErrorStream(true).redirectOutput(log).start();

        // Prefixing the exit code lets one string serve as both the assertion message and the
        // thing tested: it must start with 0, and the log must report that mapping finished.
        String out = process.waitFor() + "\n" + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(out, out.startsWith("0\n") && out.contains("Mapping finished"));

        try (Reader reader = new FileReader(new File(dir, "mappings.json")))
        {
            Map<?, ?> json = new Gson().fromJson(reader, Map.class);
            Map<?, ?> accessors = (Map<?, ?>) json.get("accessors");
            Map<?, ?> mappings = (Map<?, ?>) json.get("mappings");
            // Accessor keys join a group and a type name with a bar, as in JS Accessors|JSHero.
            Map<?, ?> hero = (Map<?, ?>) accessors.get("JS Accessors|JSHero");

            assertTrue(((List<?>) hero.get("methods")).stream().anyMatch(t -> "setName".equals(((Map<?, ?>) t).get("name"))));
            assertTrue(accessors.containsKey("JS Accessors|JSEntity"));
            assertEquals("JSPlayer", ((Map<?, ?>) mappings.get("Accessor Types")).get("PLAYER"));
            assertTrue(((List<?>) mappings.get("Achievements")).contains("achievement.fiskheroes.suitTier1"));
            assertTrue(((List<?>) mappings.get("Biomes")).contains("Moon"));
            assertTrue(((Map<?, ?>) mappings.get("Modifiers")).containsKey("fiskheroes:fire_immunity"));
        }
    }
}
