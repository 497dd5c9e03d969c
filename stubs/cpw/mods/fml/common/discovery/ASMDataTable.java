// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.discovery;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import java.util.Map;
import java.util.Set;

/**
 * The annotations found on the classes, fields and methods of the mod candidates, by annotation
 * class name.
 */
public class ASMDataTable
{
    public static final class ASMData
    {
        private final ModCandidate candidate;
        private final String className;

        /**
         * The name of the annotation, the object name and info are dropped; FML's ASMData keeps
         * them and has getters for them.
         */
        public ASMData(ModCandidate candidate, String annotationName, String className, String objectName, Map<String, Object> info)
        {
            this.candidate = candidate;
            this.className = className;
        }

        public ModCandidate getCandidate()
        {
            return candidate;
        }

        public String getClassName()
        {
            return className;
        }
    }

    private final SetMultimap<String, ASMData> globalAnnotationData = HashMultimap.create();

    public void addASMData(ModCandidate candidate, String annotation, String className, String objectName, Map<String, Object> annotationInfo)
    {
        globalAnnotationData.put(annotation, new ASMData(candidate, annotation, className, objectName, annotationInfo));
    }

    /**
     * @param type the annotation's class name (dotted)
     */
    public Set<ASMData> getAll(String type)
    {
        return globalAnnotationData.get(type);
    }
}
