// Stand-in of the game: the launcher; it loads the mod as Forge does, then plays the game's part for the action lines it reads.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Main {
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    /**
     * Every session plays as this one fixed profile, where the game takes the name from its
     * --username argument.
     */
    private static final GameProfile PROFILE = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");

    private final Minecraft minecraft;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private PlayerRenderer playerRenderer;
    private MinecraftServer server;

    private Main(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Paths.get("");
        // Only --gameDir is read and every other argument is ignored; when it is missing, the
        // working directory is the game folder.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Paths.get(args[i + 1]);
            }
        }
        Main game = boot(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && game.run(line)) {
            // Each line is one action.
        }
        System.out.println("[launcher] stopped");
    }

    /** Loads the game and the mod, then opens the title screen. */
    public static Main boot(Path gameDir) {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        System.setProperty("org.slf4j.simpleLogger.showShortLogName", "true");
        Main game = new Main(new Minecraft());
        game.bootstrap();
        game.loadMods(gameDir.toAbsolutePath());
        game.minecraft.m_91152_(new TitleScreen());
        game.pump();
        return game;
    }

    private void bootstrap() {
        // The game's own content exists before any mod loads.
        Blocks.f_50016_.m_49966_();
        Items.f_41852_.m_5456_();
        DefaultAttributes.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
    }

    // Mod loading

    private void loadMods(Path gameDir) {
        try {
            for (URL tomlUrl : Collections.list(Main.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                loadMod(tomlUrl, gameDir);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the mods", e);
        }
    }

    private void loadMod(URL tomlUrl, Path gameDir) throws IOException {
        Config toml;
        try (InputStream in = tomlUrl.openStream()) {
            toml = new TomlParser().parse(in);
        }
        List<Config> mods = toml.get("mods");
        // Only the first [[mods]] entry is loaded, where Forge loads each mod a mods.toml lists.
        String modId = mods.get(0).get("modId");
        Map<String, List<Class<?>>> classes = scanClasses(tomlUrl);

        FMLJavaModLoadingContext context = FMLJavaModLoadingContext.begin();
        IEventBus modBus = context.getModEventBus();
        ModLoadingContext.get().setActiveModId(modId);
        for (Class<?> type : classes.get(MOD_ANNOTATION)) {
            if (modId.equals(type.getAnnotation(Mod.class).value())) {
                construct(type);
            }
        }
        // Subscribers are registered by dist alone, with no check that their modid names this mod,
        // as Forge makes.
        for (Class<?> type : classes.get(SUBSCRIBER_ANNOTATION)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }

        Map<IForgeRegistry<?>, Integer> before = new LinkedHashMap<>();
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            before.put(registry, registry.getKeys().size());
            modBus.post(new RegisterEvent(registry));
        }
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // Every config, server ones included, is loaded here from the game folder's config
            // directory; Forge loads server configs per world when a server starts.
            config.load(gameDir.resolve("config"));
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        EntityRenderersEvent.RegisterRenderers registerRenderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(registerRenderers);
        EntityRendererProvider.Context rendererContext = new EntityRendererProvider.Context();
        registerRenderers.getRenderers().forEach((type, provider) -> renderers.put(type, provider.m_174009_(rendererContext)));
        playerRenderer = new PlayerRenderer(rendererContext);
        modBus.post(new EntityRenderersEvent.AddLayers(rendererContext));

        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            long added = registry.getKeys().stream().filter(id -> id.m_135827_().equals(modId)).count();
            if (added > 0) {
                System.out.println("[registry] " + registry.getRegistryKey().location() + " " + added);
            }
        }
    }

    private static void construct(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + type.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    /** The classes of the mod's classpath entry that carry @Mod or @Mod.EventBusSubscriber, found in their class files. */
    private static Map<String, List<Class<?>>> scanClasses(URL tomlUrl) throws IOException {
        Map<String, List<Class<?>>> found = new HashMap<>();
        found.put(MOD_ANNOTATION, new ArrayList<>());
        found.put(SUBSCRIBER_ANNOTATION, new ArrayList<>());
        URI uri = URI.create(tomlUrl.toString());
        FileSystem jar = null;
        Path root;
        if (uri.getScheme().equals("jar")) {
            jar = FileSystems.newFileSystem(uri, Map.of());
            root = jar.getPath("/");
        } else {
            root = Paths.get(uri).getParent().getParent();
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                // One char per byte lets the descriptor text be searched in the raw class file,
                // where Forge reads annotations through a bytecode scan.
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                for (String annotation : found.keySet()) {
                    if (bytes.contains(annotation)) {
                        String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                        found.get(annotation).add(load(name.substring(0, name.length() - ".class".length())));
                    }
                }
            }
        } finally {
            if (jar != null) {
                jar.close();
            }
        }
        return found;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, Main.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // Actions

    /** Carries out one action line; false once the game has stopped. */
    public boolean run(String line) {
        String trimmed = line.trim();
        String[] words = trimmed.split("\\s+", 2);
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "" -> {
            }
            case "quit" -> minecraft.m_91395_();
            case "tick" -> tick(argument.isEmpty() ? 1 : Integer.parseInt(argument));
            case "render" -> minecraft.render(this::renderWorld);
            case "click" -> click(argument);
            case "type" -> {
                if (minecraft.f_91080_ != null) {
                    argument.chars().forEach(c -> minecraft.f_91080_.m_5534_((char) c, 0));
                }
            }
            case "key" -> key(Integer.parseInt(argument));
            case "join" -> join(argument.equals("cheats"));
            case "use" -> use();
            case "attack" -> attack();
            case "walk" -> walk(argument.isEmpty() ? 20 : Integer.parseInt(argument));
            case "respawn" -> respawn();
            default -> {
                if (trimmed.startsWith("/")) {
                    command(trimmed.substring(1));
                } else {
                    System.out.println("[launcher] unknown action: " + trimmed);
                }
            }
        }
        pump();
        return minecraft.isRunning();
    }

    /** Lets both sides run their queued work until neither has any left, as their loops would between frames. */
    private void pump() {
        boolean worked = true;
        while (worked) {
            worked = minecraft.runTask();
            if (server != null) {
                worked |= server.runTask();
            }
        }
        if (server != null) {
            server.flushParticles();
        }
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.syncFromServer();
        }
    }

    /**
     * Server and client tick in lockstep on this thread, server first; the game's integrated
     * server ticks on its own thread.
     */
    private void tick(int ticks) {
        for (int i = 0; i < ticks && minecraft.isRunning(); i++) {
            if (server != null) {
                server.tickServer();
                pump();
            }
            minecraft.tick();
            pump();
        }
    }

    private boolean inWorld() {
        if (minecraft.f_91074_ == null) {
            System.out.println("[launcher] not in a world");
            return false;
        }
        return true;
    }

    private void command(String command) {
        if (inWorld()) {
            minecraft.m_91403_().m_246623_(command);
        }
    }

    private void click(String label) {
        Screen screen = minecraft.f_91080_;
        if (screen == null) {
            System.out.println("[launcher] no screen to click");
            return;
        }
        for (GuiEventListener child : screen.m_6702_()) {
            if (child instanceof AbstractWidget widget && widget.f_93624_ && widget.m_6035_().getString().equals(label)) {
                double x = widget.m_252754_() + widget.m_5711_() / 2.0D;
                double y = widget.m_252907_() + widget.m_93694_() / 2.0D;
                minecraft.setMouse(x, y);
                // Only the Pre event is posted; Forge also posts MouseButtonPressed.Post after the
                // screen handles the click.
                if (!MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ScreenEvent.MouseButtonPressed.Pre(screen, x, y, 0))) {
                    screen.m_6375_(x, y, 0);
                }
                return;
            }
        }
        System.out.println("[launcher] no widget \"" + label + "\" on " + screen.getClass().getSimpleName());
    }

    private void key(int code) {
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_7933_(code, 0, 0);
        } else if (minecraft.f_91074_ != null && code == 69) {
            minecraft.m_91152_(new InventoryScreen(minecraft.f_91074_));
        } else if (minecraft.f_91074_ != null && code >= 49 && code <= 57) {
            // The digit keys pick the hotbar slot that the main hand holds.
            minecraft.f_91074_.serverPlayer().m_150109_().f_35977_ = code - 49;
        }
    }

    private void join(boolean cheats) {
        if (server != null) {
            server.halt();
        }
        server = new MinecraftServer(PROFILE);
        ServerLevel level = server.m_129783_();
        if (cheats) {
            server.setPermissionLevel(PROFILE, 4);
        }
        ServerPlayer player = new ServerPlayer(server, level, PROFILE);
        // The player always starts at this fixed spot above the ground rather than at a world
        // spawn point.
        player.m_7678_(0.5D, ServerLevel.GROUND_TOP + 1, 0.5D, 0.0F, 0.0F);
        level.m_7967_(player);
        server.connect(player);
        ClientLevel clientLevel = new ClientLevel(level);
        LocalPlayer localPlayer = new LocalPlayer(clientLevel, player);
        clientLevel.setLocalPlayer(localPlayer);
        minecraft.setWorld(clientLevel, localPlayer, new ClientPacketListener(server, localPlayer), server);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        minecraft.m_91152_(null);
    }

    /** The ground block three blocks ahead of the player, used by the item first on the client, then on the server. */
    private void use() {
        if (!inWorld()) {
            return;
        }
        LocalPlayer localPlayer = minecraft.f_91074_;
        ServerPlayer player = localPlayer.serverPlayer();
        Direction facing = player.m_6350_();
        // The target is fixed rather than taken from what the crosshair hits, as in the game, and
        // its top face is always the one used.
        BlockPos ground = player.m_20183_().m_5484_(facing, 3).m_7495_();
        useItem(localPlayer, ground);
        useItem(player, ground);
    }

    private static void useItem(Player player, BlockPos ground) {
        ItemStack stack = player.m_21205_();
        InteractionResult result = stack.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, ground, Direction.UP));
        if (result == InteractionResult.PASS) {
            stack.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        }
    }

    private void attack() {
        if (!inWorld()) {
            return;
        }
        ServerPlayer player = minecraft.f_91074_.serverPlayer();
        LivingEntity nearest = null;
        // The nearest living entity in range is attacked, not the one under the crosshair, and the
        // arm swings even with no target.
        for (LivingEntity entity : player.m_9236_().m_45976_(LivingEntity.class, player.m_20191_().m_82400_(4.0D))) {
            if (entity != player && entity.m_6084_() && entity.m_20280_(player) <= 16.0D
                    && (nearest == null || entity.m_20280_(player) < nearest.m_20280_(player))) {
                nearest = entity;
            }
        }
        player.m_6674_(InteractionHand.MAIN_HAND);
        if (nearest != null) {
            player.m_5706_(nearest);
        }
    }

    /**
     * Holds the forward key for the ticks: each tick, before the game ticks, the player is pushed the way it faces by its
     * movement speed times the held key's 0.98, as the game's travel does on the ground; its friction then slows it.
     */
    private void walk(int ticks) {
        for (int i = 0; i < ticks && minecraft.isRunning() && inWorld(); i++) {
            ServerPlayer player = minecraft.f_91074_.serverPlayer();
            float yaw = player.m_146908_() * ((float) Math.PI / 180.0F);
            double push = player.m_21133_(Attributes.f_22279_) * 0.98D;
            player.m_20256_(player.m_20184_().m_82520_(-Mth.m_14031_(yaw) * push, 0.0D, Mth.m_14089_(yaw) * push));
            tick(1);
        }
    }

    private void respawn() {
        if (!inWorld()) {
            return;
        }
        ServerPlayer old = minecraft.f_91074_.serverPlayer();
        // A player who is still alive is killed first, whereas the game only offers a respawn
        // after death.
        if (old.m_6084_()) {
            old.m_21153_(0.0F);
            old.m_6667_(old.m_269291_().m_287172_());
        }
        ServerLevel level = old.m_284548_();
        server.disconnect(old);
        old.m_146870_();
        ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
        player.m_20234_(old.m_19879_());
        player.m_9015_(old, false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        player.m_7678_(0.5D, ServerLevel.GROUND_TOP + 1, 0.5D, 0.0F, 0.0F);
        level.m_7967_(player);
        server.connect(player);
        minecraft.f_91074_.setServerPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderWorld() {
        PoseStack poseStack = new PoseStack();
        MultiBufferSource buffers = new MultiBufferSource() {
        };
        for (Entity entity : minecraft.f_91073_.entities()) {
            if (entity instanceof LocalPlayer player) {
                // Entities are drawn at the fixed full-bright light 0xF000F0 and partial tick 0,
                // where the game uses the light at each entity and the frame's partial tick.
                playerRenderer.m_7392_(player, player.m_146908_(), 0.0F, poseStack, buffers, 0xF000F0);
                ItemStack held = player.m_21205_();
                IClientItemExtensions extensions = held.m_41720_().getRenderPropertiesInternal();
                if (extensions != null && extensions.getCustomRenderer() != null) {
                    extensions.getCustomRenderer().m_108829_(held, poseStack, buffers, 0xF000F0, 0);
                }
            } else if (renderers.containsKey(entity.m_6095_())) {
                EntityRenderer renderer = renderers.get(entity.m_6095_());
                renderer.m_7392_(entity, entity.m_146908_(), 0.0F, poseStack, buffers, 0xF000F0);
            }
        }
    }
}
