// Stand-in for Minecraft's ResourceLocation: a "namespace:path" id.
package net.minecraft.resources;

public class ResourceLocation {
    private final String id;

    public ResourceLocation(String namespace, String path) {
        id = namespace + ":" + path;
    }

    public static ResourceLocation m_135820_(String id) {
        String[] parts = (id.contains(":") ? id : "minecraft:" + id).split(":", 2);
        // An empty namespace or path gives null here; Minecraft's tryParse accepts both.
        return parts[0].matches("[a-z0-9_.-]+") && parts[1].matches("[a-z0-9_./-]+") ? new ResourceLocation(parts[0], parts[1]) : null;
    }

    @Override
    public String toString() { return id; }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && id.equals(location.id);
    }

    @Override
    public int hashCode() { return id.hashCode(); }
}
