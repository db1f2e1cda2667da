// Host stand-in: the game. Loads the mod as the loader does, holds the server and client sides, and plays what players do; main is the example.
package standin;

import com.mojang.blaze3d.platform.*;
import com.mojang.blaze3d.vertex.*;
import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javax.annotation.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraftforge.api.distmarker.*;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.extensions.common.*;
import net.minecraftforge.client.gui.overlay.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.*;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.*;
import net.minecraftforge.network.*;
import net.minecraftforge.registries.*;
import org.joml.Matrix3f;
import org.joml.Vector3f;

public class Game {
    private static final int LIGHT = 0xF000F0;
    private static Game instance;
    public final MinecraftServer server = new MinecraftServer();
    public final Level client = new Level(true, null);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, PlayerRenderer> renderers = new LinkedHashMap<>(Map.of("default", new PlayerRenderer()));
    public final Map<ResourceLocation, BakedModel> models = new LinkedHashMap<>();

    /** The game with the mod loaded: once a JVM. */
    public static synchronized Game get() {
        try {
            if (instance == null) instance = new Game();
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the mod", e);
        }
    }

    private Game() throws Exception {
        Minecraft.m_91087_().f_91073_ = client;
        ForgeRegistries.ITEMS.getKey(Items.f_42329_);
        Class<?> modClass = findMod();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modClass.getConstructor().newInstance();
        String modId = modClass.getAnnotation(Mod.class).value();
        // Only classes nested in the mod class are subscribed here, and only those listing the
        // client side; FML finds every @EventBusSubscriber class in the mod.
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Set.of("", modId).contains(subscriber.modid()) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(nested);
            }
        }
        // These events all run once, in this order, during construction; in the game the creative
        // tab, model and command events come later and can repeat, such as on each resource reload
        // or server start.
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new FMLCommonSetupEvent());
        CreativeModeTabs.ALL.forEach(tab -> modBus.post(new BuildCreativeModeTabContentsEvent(tab)));
        modBus.post(new EntityRenderersEvent.AddLayers(renderers));
        // Every item gets the same one-quad model keyed by its inventory id; the game bakes each
        // item's model from its resources.
        ForgeRegistries.ITEMS.getEntries().keySet().forEach(id -> models.put(new ModelResourceLocation(id, "inventory"), new ItemModel(id)));
        modBus.post(new ModelEvent.ModifyBakingResult(models));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** The @Mod class whose id META-INF/mods.toml declares, among the classes beside mods.toml. */
    private static Class<?> findMod() throws Exception {
        URL toml = Game.class.getClassLoader().getResource("META-INF/mods.toml");
        Path root = Path.of(toml.toURI()).getParent().getParent();
        String declared = Files.readString(root.resolve("META-INF/mods.toml"));
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                Class<?> type = Class.forName(root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", ""), false, Game.class.getClassLoader());
                if (type.isAnnotationPresent(Mod.class) && declared.contains("modId=\"" + type.getAnnotation(Mod.class).value() + "\"")) return type;
            }
        }
        throw new IllegalStateException("No @Mod class whose id META-INF/mods.toml declares");
    }

    /** The model an item has before the mod changes any: its sprite on one quad. */
    private record ItemModel(ResourceLocation id) implements BakedModel {
        public List<BakedQuad> m_213637_(@Nullable BlockState state, @Nullable Direction side, RandomSource random) { return List.of(new BakedQuad()); }
        public boolean m_7541_() { return true; }
        public boolean m_7539_() { return false; }
        public boolean m_7547_() { return false; }
        public boolean m_7521_() { return false; }
        public TextureAtlasSprite m_6160_() { return Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(id); }
        public ItemTransforms m_7442_() { return ItemTransforms.f_111786_; }
        public ItemOverrides m_7343_() { return ItemOverrides.f_111734_; }
    }

    public ServerPlayer login(String name, int permissionLevel) {
        return login(name, permissionLevel, null);
    }

    /** A client connects with each channel at clientVersion (null: the mod's own); each channel may refuse it. */
    public ServerPlayer login(String name, int permissionLevel, @Nullable String clientVersion) {
        NetworkRegistry.CHANNELS.forEach((id, channel) -> {
            if (!channel.accepts(clientVersion == null ? channel.version() : clientVersion)) throw new IllegalStateException("Connection refused by channel " + id);
        });
        ServerPlayer player = new ServerPlayer(server.level, name, permissionLevel);
        copyOnClient(player, null);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** A new client copy of the player, which becomes the client's own player in place of the one it replaces. */
    private void copyOnClient(ServerPlayer player, @Nullable AbstractClientPlayer replaced) {
        AbstractClientPlayer copy = new AbstractClientPlayer(client, player.m_7755_().getString(), player.m_19879_());
        if (Minecraft.m_91087_().f_91074_ == replaced) Minecraft.m_91087_().f_91074_ = copy;
    }

    public AbstractClientPlayer clientCopy(Player player) {
        return (AbstractClientPlayer) client.m_6815_(player.m_19879_());
    }

    /** Runs a typed line as the player: null when it ran, else the refusal's message. */
    public String command(ServerPlayer player, String line) {
        try {
            dispatcher.execute(line.substring(1), new CommandSourceStack(player));
            return null;
        } catch (CommandSyntaxException e) {
            return e.getMessage();
        }
    }

    public Item item(String name) {
        return ForgeRegistries.ITEMS.getEntries().entrySet().stream().filter(e -> e.getKey().getPath().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No item " + name)).getValue();
    }

    /** Right-click with the item in the main hand, where the stack stays between uses of the same item. */
    public ItemStack use(ServerPlayer player, String itemName) {
        Item item = item(itemName);
        // The hand is refilled with a full stack whenever it holds another item or nothing, which
        // the game never does.
        if (!player.m_21120_(InteractionHand.MAIN_HAND).m_150930_(item) || player.m_21120_(InteractionHand.MAIN_HAND).m_41619_()) {
            player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item, item.getMaxStackSize()));
        }
        // RightClickItem fires on the server side only here; in the game it fires on the client as
        // well.
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND))) {
            item.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        }
        return player.m_21120_(InteractionHand.MAIN_HAND);
    }

    /** Right-click on an entity: true when the interaction was cancelled. */
    public boolean interact(ServerPlayer player, Entity target) {
        // Only the event fires: when it is not cancelled nothing more happens to the target,
        // unlike the game, which goes on to the entity's own interaction.
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
    }

    /** Each tick, for each player on each side: START, the player's own update, END. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (Level level : List.of(server.level, client)) {
                for (Entity entity : List.copyOf(level.entities.values())) {
                    if (!(entity instanceof Player player)) continue;
                    MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                    player.tick();
                    MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
                }
            }
        }
    }

    /** Jumps from the ground on both sides in one tick; gives the vertical speed after it, then lands. */
    public double jump(ServerPlayer player) {
        both(player, side -> side.jumping = true);
        tick(1);
        double vertical = player.m_20184_().f_82480_;
        // The landing is set at once, with no fall over later ticks as the game's gravity would
        // give.
        both(player, side -> {
            side.jumping = false;
            side.onGround = true;
            side.m_20334_(0.0, 0.0, 0.0);
        });
        return vertical;
    }

    /** Does the same to the server player and its client copy. */
    public void both(ServerPlayer player, java.util.function.Consumer<Player> change) {
        change.accept(player);
        change.accept(clientCopy(player));
    }

    /** A new player for this one: from death when it is dead, else as on coming back from the End. The client copies it after the clone. */
    public ServerPlayer respawn(ServerPlayer old) {
        String name = old.m_7755_().getString();
        AbstractClientPlayer oldCopy = clientCopy(old);
        boolean wasDeath = !old.m_6084_();
        old.m_146870_();
        oldCopy.m_146870_();
        ServerPlayer fresh = new ServerPlayer(server.level, name, old.permissionLevel);
        // Watchers move to the new player without StartTracking events, which the game fires when
        // a new entity comes into view.
        for (ServerPlayer other : old.trackedBy) {
            other.trackedBy.remove(old);
            other.trackedBy.add(fresh);
            fresh.trackedBy.add(other);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, wasDeath));
        copyOnClient(fresh, oldCopy);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }

    /** The player changes dimension: the server keeps the player, and its client makes a new copy. */
    public void travel(ServerPlayer player) {
        copyOnClient(player, clientCopy(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    /** The item's name, then what the tooltip event adds, for the player's client copy or for no player. */
    public List<String> tooltip(@Nullable ServerPlayer player, String itemName) {
        ItemStack stack = new ItemStack(item(itemName), 1);
        List<Component> lines = new ArrayList<>(List.of(stack.m_41720_().m_7626_(stack)));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, player == null ? null : clientCopy(player), lines));
        return lines.stream().map(Component::getString).toList();
    }

    /** The viewer's client begins to see the target. */
    public void startTracking(ServerPlayer viewer, ServerPlayer target) {
        target.trackedBy.add(viewer);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(viewer, target));
    }

    /** One client frame: the HUD, each client player and its layers, and each item that its model sends to its own renderer. */
    public List<String> render() {
        GuiGraphics gui = new GuiGraphics();
        // Only the hotbar's Post event fires, once; the game fires Pre and Post for each HUD
        // overlay every frame.
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR, gui, new Window(480, 2)));
        List<String> frame = new ArrayList<>(gui.drawn);
        Map<RenderType, VertexRecorder> buffers = new LinkedHashMap<>();
        MultiBufferSource source = type -> buffers.computeIfAbsent(type, t -> new VertexRecorder());
        for (Entity entity : client.entities.values()) {
            if (!(entity instanceof AbstractClientPlayer player)) continue;
            // Every player uses the default renderer; the game picks it by the skin's model.
            PlayerRenderer renderer = renderers.get("default");
            PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
            // These three parts are zeroed each frame, so only the event and layers move them; the
            // game's renderer first poses the model from the player's movement.
            for (ModelPart part : List.of(model.f_102810_, model.f_102811_, model.f_102812_)) part.f_104203_ = part.f_104204_ = part.f_104205_ = 0.0F;
            PoseStack pose = new PoseStack();
            buffers.clear();
            // A cancelled Pre still draws here; in Forge cancelling it skips the player.
            MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, renderer, 0.0F, pose));
            // Only the layers draw; the player's own model, which the game draws first, adds
            // nothing here.
            renderer.layers.forEach(layer -> layer.m_6494_(pose, source, LIGHT, player, player.f_267362_.m_267756_(), player.f_267362_.m_267731_(), 0.0F, player.f_19797_, 0.0F, 0.0F));
            Vector3f scale = new Matrix3f(pose.m_85850_().m_252922_()).transpose().getScale(new Vector3f());
            Vector3f up = pose.m_85850_().m_252922_().transformDirection(new Vector3f(0.0F, 1.0F, 0.0F)).div(scale);
            frame.add(String.format(Locale.ROOT, "player %s: scale %.3f x %.3f x %.3f, lean %.1f deg, right arm %s, left arm %s; %s", player.m_7755_().getString(),
                    scale.x, scale.y, scale.z, Math.toDegrees(Math.atan2(up.z, up.y)), rotation(model.f_102811_), rotation(model.f_102812_), describe(buffers)));
        }
        ForgeRegistries.ITEMS.getEntries().forEach((id, item) -> {
            if (!models.get(new ModelResourceLocation(id, "inventory")).m_7521_()) return;
            List<IClientItemExtensions> extensions = new ArrayList<>();
            item.initializeClient(extensions::add);
            buffers.clear();
            extensions.get(0).getCustomRenderer().m_108829_(new ItemStack(item, 1), ItemDisplayContext.GUI, new PoseStack(), source, LIGHT, OverlayTexture.f_118083_);
            frame.add("item " + id + ": " + describe(buffers));
        });
        return frame;
    }

    private static String rotation(ModelPart part) {
        return String.format(Locale.ROOT, "%.2f/%.2f/%.2f", part.f_104203_, part.f_104204_, part.f_104205_);
    }

    private static String describe(Map<RenderType, VertexRecorder> buffers) {
        return buffers.isEmpty() ? "nothing drawn" : buffers.entrySet().stream().map(e -> String.format(Locale.ROOT, "%s: %d vertices, %d not white, deepest z %.4f", e.getKey(),
                e.getValue().positions.size(), e.getValue().colors.stream().filter(c -> c != 0xFFFFFFFF).count(), e.getValue().positions.stream().mapToDouble(p -> p.z).min().orElse(0))).collect(Collectors.joining("; "));
    }

    /** The example: loads the mod, logs Player in at level 2, then plays a line of standard input at a time. */
    public static void main(String[] args) throws IOException {
        Game game = get();
        ForgeRegistries.ITEMS.getEntries().forEach((id, item) -> System.out.println("item " + id + ", stack " + item.getMaxStackSize()));
        CreativeModeTabs.ALL.forEach(tab -> System.out.println("tab " + tab.name() + ": " + tab.items().stream().map(ForgeRegistries.ITEMS::getKey).toList()));
        Map<String, ServerPlayer> players = new HashMap<>(Map.of("Player", game.login("Player", 2)));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            System.out.println("> " + line);
            List<String> words = List.of(line.trim().split(" +"));
            boolean as = words.get(0).equals("as");
            try {
                game.play(players, as ? words.get(1) : "Player", words.subList(as ? 2 : 0, words.size()));
            } catch (RuntimeException e) {
                System.out.println("refused: " + e);
            }
        }
    }

    /** Plays one action, then prints the sounds, packets and messages that came of it and the player's state. */
    private void play(Map<String, ServerPlayer> players, String name, List<String> words) {
        ServerPlayer player = Objects.requireNonNull(players.get(name), "no player " + name);
        String arg = words.size() > 1 ? words.get(1) : "";
        switch (words.get(0).startsWith("/") ? "/" : words.get(0)) {
            case "/" -> System.out.println(Objects.requireNonNullElse(command(player, String.join(" ", words)), "ran"));
            case "use" -> System.out.println("hand: " + arg + " x" + use(player, arg).getCount() + ", eating ticks left " + player.useTicksLeft());
            case "mob" -> {
                LivingEntity mob = new LivingEntity(server.level, "Mob", Float.parseFloat(arg));
                System.out.println("interaction cancelled " + interact(player, mob) + ", mob removed " + mob.removed);
            }
            case "tick" -> tick(Integer.parseInt(arg));
            case "walk" -> both(player, side -> side.f_267362_.setSpeed(Float.parseFloat(arg)));
            case "sprint" -> {
                both(player, side -> side.m_6858_(true));
                tick(1);
            }
            case "jump" -> System.out.println("vertical speed after the jump's tick " + jump(player));
            case "food" -> both(player, side -> side.m_36324_().setFoodLevel(Integer.parseInt(arg)));
            case "respawn" -> players.put(name, player = respawn(player));
            case "travel" -> travel(player);
            case "tooltip" -> tooltip(player, arg).forEach(text -> System.out.println("tooltip: " + text));
            case "wear" -> both(player, side -> side.setItemSlot(EquipmentSlot.CHEST, new ItemStack(item(arg), 1)));
            case "join" -> {
                players.put(arg, login(arg, 0));
                startTracking(players.get("Player"), players.get(arg));
                startTracking(players.get(arg), players.get("Player"));
            }
            case "render" -> render().forEach(System.out::println);
            default -> throw new IllegalArgumentException("unknown action " + words.get(0));
        }
        server.level.sounds.forEach(sound -> System.out.println("sound: " + sound));
        server.level.sounds.clear();
        NetworkRegistry.CHANNELS.forEach((id, channel) -> channel.delivered.forEach(packet -> System.out.println("packet " + id + " to " + packet)));
        NetworkRegistry.CHANNELS.values().forEach(channel -> channel.delivered.clear());
        players.values().forEach(other -> other.chat.forEach(message -> System.out.println("message to " + other.m_7755_().getString() + ": " + message.getString())));
        players.values().forEach(other -> other.chat.clear());
        CompoundTag data = player.getPersistentData();
        System.out.printf(Locale.ROOT, "%s: weight %s, max %s, health %s%s, food %d, speed %.5f, sprinting %s, vertical speed %.4f%n", name,
                data.m_128457_("PlayerWeightValue"), data.m_128441_("PlayerMaxWeightValue") ? data.m_128457_("PlayerMaxWeightValue") : "absent", player.health(),
                player.m_6084_() ? "" : " (dead)", player.m_36324_().m_38702_(), player.m_21051_(Attributes.f_22279_).getValue(), player.m_20142_(), player.m_20184_().f_82480_);
    }
}
