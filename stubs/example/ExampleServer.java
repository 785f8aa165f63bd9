// Example host: loads the mod, its config file and its event subscribers, and fires the events.
package example;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.lanleto.corundumguardian_skyfall.CorundumGuardianSkyfall;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

public class ExampleServer {
    static {
        for (String id : List.of("skyfall:meteorite_2_loot", "skyfall:meteorite_2_pentafthalmos_egg", "skyfall:meteorite_2_skyrock",
                "skyfall:meteorite_2_stone", "skyfall:meteorite_3_skyrock", "minecraft:zombie")) {
            ForgeRegistries.ENTITY_TYPES.register(id, new EntityType<>(Entity::new));
        }
        ForgeRegistries.ENTITY_TYPES.register("corundumguardian:corundum_guardian", new EntityType<>(LivingEntity::new));
        for (String id : List.of("minecraft:diamond", "minecraft:netherite_ingot", "minecraft:emerald", "minecraft:gold_ingot")) {
            ForgeRegistries.ITEMS.register(id, new Item());
        }
    }

    public final ServerLevel level = new ServerLevel(20);
    private final List<Method> subscribers = new ArrayList<>();

    public static ExampleServer load(Path gameDir) throws Exception {
        // Builds the mod anew on each load; Forge constructs a mod class once per game.
        new CorundumGuardianSkyfall();
        ModLoadingContext.get().configs.forEach((type, spec) ->
                spec.load(gameDir.resolve("config/" + CorundumGuardianSkyfall.MODID + "-" + type.name().toLowerCase() + ".toml")));
        ExampleServer server = new ExampleServer();
        Path classes = Path.of(CorundumGuardianSkyfall.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (var files = Files.walk(classes.resolve(CorundumGuardianSkyfall.class.getPackageName().replace('.', '/')))) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                Class<?> type = Class.forName(classes.relativize(file).toString().replace('/', '.').replace(".class", ""));
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !subscriber.modid().equals(CorundumGuardianSkyfall.MODID))
                    continue;
                for (Method method : type.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class))
                        server.subscribers.add(method);
                }
            }
        }
        return server;
    }

    public void post(Object event) throws Exception {
        // Calls every matching static subscriber in the order the class files were found; Forge's
        // event bus also orders listeners by priority and skips cancelled events for listeners
        // that do not ask for them.
        for (Method subscriber : subscribers) {
            if (subscriber.getParameterTypes()[0].isInstance(event))
                subscriber.invoke(null, event);
        }
    }

    public List<Entity> addAndRemove(EntityType<?> type, double x, float yRot) throws Exception {
        Entity entity = type.m_20615_(level);
        entity.m_7678_(x, 64, 0, yRot, 10);
        level.m_7967_(entity);
        int before = level.entities.size() - 1;
        entity.m_146870_();
        post(new EntityLeaveLevelEvent(entity, level));
        return List.copyOf(level.entities.subList(before, level.entities.size()));
    }

    public void tick(LivingEntity entity) throws Exception {
        post(new LivingEvent.LivingTickEvent(entity));
        entity.f_19797_++;
    }

    public List<String> kill(LivingEntity entity, boolean byPlayer) throws Exception {
        List<ItemEntity> drops = new ArrayList<>();
        post(new LivingDropsEvent(entity, drops, byPlayer));
        entity.m_146870_();
        return drops.stream().map(drop -> ForgeRegistries.ITEMS.getKey(drop.m_32055_().m_41720_()) + " x" + drop.m_32055_().m_41613_()).toList();
    }

    public static EntityType<?> type(String id) {
        return ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(id));
    }

    public static void main(String[] args) throws Exception {
        ExampleServer server = load(Path.of(args.length > 0 ? args[0] : "run"));
        List<LivingEntity> guardians = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            EntityType<?> type = type(args[i]);
            if (type == null) {
                System.out.println(args[i] + ": unknown, skipped");
                continue;
            }
            System.out.println(args[i] + " removed");
            for (Entity guardian : server.addAndRemove(type, 16 * i, 30 * i)) {
                guardians.add((LivingEntity) guardian);
                System.out.println("  guardian " + guardians.size() + " at " + guardian.m_20185_() + ", " + guardian.m_20186_()
                        + ", " + guardian.m_20189_() + ", timer " + guardian.getPersistentData().m_128451_("cg_skyfall:DespawnTimer"));
            }
        }
        for (LivingEntity guardian : guardians) {
            System.out.print("guardian " + (guardians.indexOf(guardian) + 1));
            if (guardian == guardians.get(0)) {
                System.out.println(" killed by a player, drops: " + server.kill(guardian, true));
                continue;
            }
            server.level.effects.clear();
            while (server.level.entities.contains(guardian))
                server.tick(guardian);
            System.out.println(" lived " + guardian.f_19797_ + " ticks, effects " + server.level.effects.stream().collect(
                    Collectors.groupingBy(effect -> effect.startsWith("explosion") ? effect : effect.split(" ")[0], Collectors.counting())));
        }
    }
}
