/*
 * Keeps a per-player body weight and weight cap as floats under WEIGHT_KEY and MAX_WEIGHT_KEY in
 * each player's persistent data, and turns them into gameplay and visuals. Server-side event
 * handlers raise the weight when a player finishes using a food item, swallows a non-player mob,
 * or eats one of four listed items once at 300 or more; two registered items lower the weight by
 * 20 or raise the cap by 25, and debug commands set either value directly. Each server-side write
 * is followed by WeightNetwork.syncToClient, which sends a SyncWeightPacket to the player and to
 * those tracking it, so the client copies stay current. On every server player tick,
 * checkAndApplyOvereatingDeath runs and a movement-speed modifier is refreshed; client handlers
 * read the mirrored values to scale and sway the player model, draw a procedural belly mesh and
 * show a HUD line. WeightNetwork.register runs in common setup, before any packet is sent.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * Mod entry point. The nested static classes hold the items' renderer and model, the network
 * channel, and the server and client event handlers, and they all share the two persistent-data
 * keys and getMaxWeight.
 */
@Mod(ExampleMod.MODID)
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class ExampleMod {
    /**
     * Namespace for the item registry, the channel id examplemod:main, the baked-model locations
     * and every event subscriber, so changing it moves all of them together.
     */
    public static final String MODID = "examplemod";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Written by server-side code and mirrored to clients by SyncWeightPacket.handle; rendering
     * and HUD code read only the client copy, so they see a change only after the packet arrives.
     */
    public static final String WEIGHT_KEY = "PlayerWeightValue";
    /**
     * Absent until something writes it, and getMaxWeight then falls back to DEFAULT_MAX_LIMIT. It
     * is raised by 25 per stomach expander, set by the setmax command, and restored to 100 by
     * reset and after a death.
     */
    public static final String MAX_WEIGHT_KEY = "PlayerMaxWeightValue";

    /**
     * Cap used when no MAX_WEIGHT_KEY is stored. checkAndApplyOvereatingDeath starts chip damage
     * at this value and kills at 15 above it, so at 115 for a new player.
     */
    public static final float DEFAULT_MAX_LIMIT = 100.0F;

    /** 怪物食用判定触发的最低体重阈值 */
    public static final float MOB_EAT_THRESHOLD = 50.0F;

    /**
     * Must be attached to the mod bus in the constructor before registry events run; until then
     * DIGESTIVE_PILL.get() and STOMACH_EXPANDER.get(), used by the renderer and the tooltip,
     * cannot resolve.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    /**
     * Item built with Item.Properties().m_41487_(16). It is drawn by ProceduralItemRenderer and,
     * when used, lowers the stored weight by 20 without going below zero.
     */
    public static final RegistryObject<Item> DIGESTIVE_PILL = ITEMS.register("digestive_pill", () -> new Item(new Item.Properties().m_41487_(16)) {
        @Override
        public Component m_7626_(ItemStack stack) {
            // Returns the same literal English name for every stack.
            return Component.m_237113_("Digestive Pill");
        }

        @Override
        public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            // Hands out the shared ProceduralItemRenderer. It has something to draw over because
            // ClientModEvents.onModelBaking puts a SimpleBewlrModel, whose quad list is empty, at
            // this item's inventory location.
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return ProceduralItemRenderer.INSTANCE;
                }
            });
        }

        // The weight test runs on both sides, and on the client it uses the synced copy, so both
        // sides take the same branch only while that copy is current. Example: weight 12 becomes 0
        // and weight 50 becomes 30. At weight 0 the method returns m_19098_(stack) and the pill
        // stays in the stack.
        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);

            if (weight > 0.0F) {
                // Only this branch, guarded by !level.m_5776_(), writes the new weight, syncs it
                // and plays the sound; the other side only shrinks the stack and returns.
                if (!level.m_5776_()) {
                    // Math.max floors the result at 0, so a 7 kg player ends at 0 rather than -13.
                    float newWeight = Math.max(0.0F, weight - 20.0F);
                    player.getPersistentData().m_128350_(WEIGHT_KEY, newWeight);
                    // Sent right after the write so the HUD and the player model on clients stop
                    // showing the old weight.
                    WeightNetwork.syncToClient(player);

                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0F, 1.2F);
                }
                // This sits outside the side check, so the stack shrinks on both sides unless the
                // ability flag f_35937_ is set.
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                return InteractionResultHolder.m_19092_(stack, level.m_5776_());
            }
            return InteractionResultHolder.m_19098_(stack);
        }
    });

    public static final RegistryObject<Item> STOMACH_EXPANDER = ITEMS.register("stomach_expander", () -> new Item(new Item.Properties().m_41487_(16)) {
        @Override
        public Component m_7626_(ItemStack stack) {
            return Component.m_237113_("Stomach Expander");
        }

        @Override
        public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return ProceduralItemRenderer.INSTANCE;
                }
            });
        }

        // Raises the cap by 25 from getMaxWeight, so a player with no stored cap goes from 100 to
        // 125, then 150. There is no upper limit and, unlike the pill, no precondition, so each
        // use consumes one item unless f_35937_ is set.
        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            // The write, sync and sound happen only when level.m_5776_() is false; the stack
            // shrink below runs on both sides.
            if (!level.m_5776_()) {
                float currentMax = getMaxWeight(player);
                float newMax = currentMax + 25.0F;
                player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, newMax);
                WeightNetwork.syncToClient(player);

                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11678_, SoundSource.PLAYERS, 1.0F, 0.8F);
            }
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
    });

    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(modEventBus);
        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::addCreative);
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Registers SyncWeightPacket on CHANNEL during common setup, which comes before any player can
     * join, so the message type is already known by the first syncToClient call.
     */
    private void setup(final FMLCommonSetupEvent event) {
        WeightNetwork.register();
    }

    /**
     * Adds both items only to the tab whose key equals CreativeModeTabs.f_256839_ and leaves every
     * other tab unchanged.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256839_) {
            event.accept(DIGESTIVE_PILL);
            event.accept(STOMACH_EXPANDER);
        }
    }

    /**
     * Returns the stored cap when m_128441_ reports MAX_WEIGHT_KEY, else DEFAULT_MAX_LIMIT. A
     * fresh player reads 100, and one who has used two expanders reads 150.
     */
    public static float getMaxWeight(Player player) {
        CompoundTag nbt = player.getPersistentData();
        return nbt.m_128441_(MAX_WEIGHT_KEY) ? nbt.m_128457_(MAX_WEIGHT_KEY) : DEFAULT_MAX_LIMIT;
    }

    /**
     * Called on every server player tick and again right after each weight gain. It returns at
     * once on the client side or when m_6084_() is false. With cap 100: below 100 nothing happens,
     * from 100 to just under 115 the player takes 1.5 damage on ticks where f_19797_ is a multiple
     * of 20, and at 115 or more the player takes Float.MAX_VALUE damage.
     */
    public static void checkAndApplyOvereatingDeath(Player player) {
        if (player.m_9236_().m_5776_() || !player.m_6084_()) return;
        float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
        float maxWeight = getMaxWeight(player);

        if (weight >= maxWeight) {
            DamageSource damageSource = player.m_269291_().m_269341_();
            if (weight >= maxWeight + 15.0F) {
                // Set before the damage call so that onLivingDeath, which reads and then removes
                // this flag, finds it while the death is processed.
                player.getPersistentData().m_128379_("DiedFromOvereating", true);
                player.m_6469_(damageSource, Float.MAX_VALUE);
                // If m_6084_() is still true after the damage call, m_6667_ is invoked with the
                // same damage source as a second step.
                if (player.m_6084_()) {
                    player.m_6667_(damageSource);
                }
            } else if (player.f_19797_ % 20 == 0) {
                player.m_6469_(damageSource, 1.5F);
            }
        }
    }

    // ==========================================
    // 程序化 BEWLR 渲染器 (GUI/物品掉落)
    // ==========================================
    public static class ProceduralItemRenderer extends BlockEntityWithoutLevelRenderer {
        /**
         * Shared instance created when the class first loads. Its constructor calls
         * Minecraft.m_91087_(), so the class must be loaded only on the client, as
         * initializeClient does.
         */
        public static final ProceduralItemRenderer INSTANCE = new ProceduralItemRenderer();

        public ProceduralItemRenderer() {
            super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        }

        /**
         * Draws a small wireframe for each of the two items. GUI and FIXED contexts move to 0.5 on
         * each axis, enlarge by 1.1 and turn 25 then 45 degrees about two axes; other contexts
         * centre the same way and halve the size. A stack of any other item draws nothing but
         * still pushes and pops.
         */
        @Override
        public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
            poseStack.m_85836_();
            boolean isGUI = (context == ItemDisplayContext.GUI || context == ItemDisplayContext.FIXED);
            if (isGUI) {
                poseStack.m_252880_(0.5F, 0.5F, 0.5F);
                poseStack.m_85841_(1.1F, 1.1F, 1.1F);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(25.0F));
                poseStack.m_252781_(Axis.f_252436_.m_252977_(45.0F));
            } else {
                poseStack.m_252880_(0.5F, 0.5F, 0.5F);
                poseStack.m_85841_(0.5F, 0.5F, 0.5F);
            }

            // One buffer from RenderType.m_110504_() serves every box, and drawLine feeds it two
            // vertices per edge.
            VertexConsumer builder = buffer.m_6299_(RenderType.m_110504_());
            // Three centred boxes, each narrower and taller than the one before: 0.6 by 0.16, then
            // 0.36 by 0.30, then 0.16 by 0.44, coloured (255,215,0), (255,140,0) and white.
            if (stack.m_150930_(STOMACH_EXPANDER.get())) {
                renderBox(poseStack, builder, -0.3F, -0.08F, -0.3F, 0.3F, 0.08F, 0.3F, 255, 215, 0);
                renderBox(poseStack, builder, -0.18F, -0.15F, -0.18F, 0.18F, 0.15F, 0.18F, 255, 140, 0);
                renderBox(poseStack, builder, -0.08F, -0.22F, -0.08F, 0.08F, 0.22F, 0.08F, 255, 255, 255);
            } else if (stack.m_150930_(DIGESTIVE_PILL.get())) {
                renderBox(poseStack, builder, -0.12F, -0.28F, -0.12F, 0.12F, 0.0F, 0.12F, 60, 140, 255);
                renderBox(poseStack, builder, -0.12F, 0.0F, -0.12F, 0.12F, 0.28F, 0.12F, 240, 240, 255);
            }
            // Pops the pose pushed at the start; without it the translate, scale and rotations
            // would carry into whatever the caller renders next.
            poseStack.m_85849_();
        }

        /**
         * Emits the 12 edges of an axis-aligned box from corner (x0,y0,z0) to (x1,y1,z1): four
         * round the y0 face, four round the y1 face and four verticals joining them, all in the
         * current pose.
         */
        private void renderBox(PoseStack poseStack, VertexConsumer builder, float x0, float y0, float z0, float x1, float y1, float z1, int r, int g, int b) {
            PoseStack.Pose matrix = poseStack.m_85850_();
            drawLine(builder, matrix, x0, y0, z0, x1, y0, z0, r, g, b); drawLine(builder, matrix, x1, y0, z0, x1, y0, z1, r, g, b);
            drawLine(builder, matrix, x1, y0, z1, x0, y0, z1, r, g, b); drawLine(builder, matrix, x0, y0, z1, x0, y0, z0, r, g, b);
            drawLine(builder, matrix, x0, y1, z0, x1, y1, z0, r, g, b); drawLine(builder, matrix, x1, y1, z0, x1, y1, z1, r, g, b);
            drawLine(builder, matrix, x1, y1, z1, x0, y1, z1, r, g, b); drawLine(builder, matrix, x0, y1, z1, x0, y1, z0, r, g, b);
            drawLine(builder, matrix, x0, y0, z0, x0, y1, z0, r, g, b); drawLine(builder, matrix, x1, y0, z0, x1, y1, z0, r, g, b);
            drawLine(builder, matrix, x1, y0, z1, x1, y1, z1, r, g, b); drawLine(builder, matrix, x0, y0, z1, x0, y1, z1, r, g, b);
        }

        /**
         * Writes both ends of one segment with the same colour, alpha 255 and a fixed (0,1,0)
         * normal passed with the pose's m_252943_() matrix.
         */
        private void drawLine(VertexConsumer builder, PoseStack.Pose matrix, float x1, float y1, float z1, float x2, float y2, float z2, int r, int g, int b) {
            builder.m_252986_(matrix.m_252922_(), x1, y1, z1).m_6122_(r, g, b, 255).m_252939_(matrix.m_252943_(), 0F, 1F, 0F).m_5752_();
            builder.m_252986_(matrix.m_252922_(), x2, y2, z2).m_6122_(r, g, b, 255).m_252939_(matrix.m_252943_(), 0F, 1F, 0F).m_5752_();
        }
    }

    // ==========================================
    // BEWLR 渲染器专用虚层壳模型
    // ==========================================
    public static class SimpleBewlrModel implements BakedModel {
        /**
         * The model that onModelBaking installs for both items. It has no quads for any state or
         * side and returns true from m_7541_, m_7539_, m_7547_ and m_7521_, so whatever appears
         * for these items comes from their custom renderer rather than from baked geometry.
         */
        @Override
        public List<BakedQuad> m_213637_(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) { return Collections.emptyList(); }
        @Override
        public boolean m_7541_() { return true; }
        @Override
        public boolean m_7539_() { return true; }
        @Override
        public boolean m_7547_() { return true; }
        @Override
        public boolean m_7521_() { return true; }
        @Override
        public TextureAtlasSprite m_6160_() {
            // Looks up the gold_ingot item sprite in the atlas named by InventoryMenu.f_39692_ on
            // every call, with no caching.
            return Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(new ResourceLocation("minecraft", "item/gold_ingot"));
        }
        @Override
        public ItemTransforms m_7442_() { return ItemTransforms.f_111786_; }
        @Override
        public ItemOverrides m_7343_() { return ItemOverrides.f_111734_; }
    }

    // ==========================================
    // 体重同步通信网络
    // ==========================================
    public static class WeightNetwork {
        /**
         * Both acceptance predicates compare the peer's version string with this one using equals,
         * so a client and a server must carry the same value to use this channel.
         */
        private static final String PROTOCOL_VERSION = "1";
        /**
         * Channel examplemod:main; its only message type is SyncWeightPacket, added in register().
         */
        public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation(MODID, "main"), () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals
        );

        /**
         * Registers the single message, id 0, as server-to-client, with encode, decode and a
         * handler that consumerMainThread runs on the receiving game thread.
         */
        public static void register() {
            CHANNEL.messageBuilder(SyncWeightPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                    .encoder(SyncWeightPacket::encode)
                    .decoder(SyncWeightPacket::decode)
                    .consumerMainThread(SyncWeightPacket::handle)
                    .add();
        }

        /**
         * Does nothing when the level reports m_5776_() true, so it is a no-op on the client. It
         * sends the current weight and getMaxWeight, so a client receives 100 as an explicit cap
         * even when none is stored. It addresses TRACKING_ENTITY_AND_SELF so that other clients
         * rendering this player get the values too.
         */
        public static void syncToClient(Player player) {
            if (!player.m_9236_().m_5776_()) {
                float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
                float maxWeight = getMaxWeight(player);

                // 体重发包调试日志
                LOGGER.debug("[WeightDebug] Syncing to player {}: Weight={}, MaxWeight={}", player.m_7755_().getString(), weight, maxWeight);

                CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                        new SyncWeightPacket(player.m_19879_(), weight, maxWeight));
            }
        }
    }

    /**
     * Carries one player's entity id, weight and cap. The fields are final and set only by the
     * constructor, both on the sending side and in decode.
     */
    public static class SyncWeightPacket {
        private final int entityId;
        private final float weight;
        private final float maxWeight;

        public SyncWeightPacket(int entityId, float weight, float maxWeight) {
            this.entityId = entityId;
            this.weight = weight;
            this.maxWeight = maxWeight;
        }

        /**
         * Writes int, float, float, and decode must read the same three values in this order.
         */
        public static void encode(SyncWeightPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.entityId);
            buf.writeFloat(msg.weight);
            buf.writeFloat(msg.maxWeight);
        }

        public static SyncWeightPacket decode(FriendlyByteBuf buf) {
            // Java evaluates constructor arguments left to right, so the three reads line up with
            // the encode order of id, weight and cap.
            return new SyncWeightPacket(buf.readInt(), buf.readFloat(), buf.readFloat());
        }

        /**
         * The queued work looks up the entity id in the client level held by f_91073_ and
         * overwrites both keys in that player's persistent data. An id that resolves to nothing,
         * or to something other than a player, drops the update and nothing retries it.
         */
        public static void handle(SyncWeightPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // Guards against a packet that is processed while no client level exists.
                if (Minecraft.m_91087_().f_91073_ != null) {
                    Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(msg.entityId);
                    if (entity instanceof Player player) {
                        player.getPersistentData().m_128350_(WEIGHT_KEY, msg.weight);
                        player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, msg.maxWeight);

                        // 打印客户端接收同步状态
                        LOGGER.debug("[WeightDebug] Received sync packet for entity {}: Weight={}, MaxWeight={}", msg.entityId, msg.weight, msg.maxWeight);
                    }
                }
            });
            // Marked handled at once, before the queued work has run.
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Registers these static handlers on the Forge event bus, the annotation's default, on both
     * sides; each handler does its own side checks before changing state.
     */
    @Mod.EventBusSubscriber(modid = MODID)
    public static class MetabolicEventHandler {
        /**
         * Fixed id for the speed modifier, so onPlayerTick can remove last tick's modifier by this
         * UUID before adding a fresh one.
         */
        private static final UUID WEIGHT_SPEED_UUID = UUID.fromString("77b3149a-6c2e-4e89-a212-0941d72379d2");

        /** 注册调试指令，用于设置、修改和查询体重 */
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            // Builds /weightdebug with set, add, setmax, get and reset. Each subcommand acts on
            // the player returned by m_81375_() from the command source and writes straight to
            // persistent data, and every one except get syncs afterwards.
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            // 仅允许2级及以上OP使用
            dispatcher.register(Commands.m_82127_("weightdebug")
                            .requires(source -> source.m_6761_(2))
                            .then(Commands.m_82127_("set")
                                    .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.0F))
                                            .executes(ctx -> {
                                                // set accepts any value from 0 upward with no cap
                                                // check, and the next player tick applies the
                                                // consequences. Setting 120 with cap 100 passes the
                                                // 115 line and kills.
                                                ServerPlayer player = ctx.getSource().m_81375_();
                                                float val = FloatArgumentType.getFloat(ctx, "value");
                                                player.getPersistentData().m_128350_(WEIGHT_KEY, val);
                                                WeightNetwork.syncToClient(player);
                                                ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Set weight to: " + val + " kg"), true);
                                                return 1;
                                            })))
                            .then(Commands.m_82127_("add")
                                    .then(Commands.m_82129_("value", FloatArgumentType.floatArg())
                                            .executes(ctx -> {
                                                ServerPlayer player = ctx.getSource().m_81375_();
                                                float val = FloatArgumentType.getFloat(ctx, "value");
                                                float curr = player.getPersistentData().m_128457_(WEIGHT_KEY);
                                                // add takes any float, including negatives, and
                                                // floors the sum at 0: from 10, adding -25 gives 0
                                                // and adding 5.5 gives 15.5.
                                                float next = Math.max(0.0F, curr + val);
                                                player.getPersistentData().m_128350_(WEIGHT_KEY, next);
                                                WeightNetwork.syncToClient(player);
                                                ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Modified weight from " + curr + " to " + next + " kg"), true);
                                                return 1;
                                            })))
                            .then(Commands.m_82127_("setmax")
                                    .then(Commands.m_82129_("value", FloatArgumentType.floatArg(1.0F))
                                            .executes(ctx -> {
                                                ServerPlayer player = ctx.getSource().m_81375_();
                                                float val = FloatArgumentType.getFloat(ctx, "value");
                                                // setmax requires at least 1 and leaves the weight
                                                // alone. Lowering the cap to 60 while at 80 puts the
                                                // player 20 over, past the 15 margin, so the next
                                                // tick kills.
                                                player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, val);
                                                WeightNetwork.syncToClient(player);
                                                ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Set Max Weight to: " + val + " kg"), true);
                                                return 1;
                                            })))
                            .then(Commands.m_82127_("get")
                                    .executes(ctx -> {
                                        ServerPlayer player = ctx.getSource().m_81375_();
                                        // Read-only: nothing is written or synced, and the cap
                                        // comes from getMaxWeight, so 100 is shown when none is
                                        // stored.
                                        float curr = player.getPersistentData().m_128457_(WEIGHT_KEY);
                                        float max = getMaxWeight(player);
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("§e[Debug] Weight: " + curr + " / " + max + " kg"), false);
                                        return 1;
                                    }))
                            .then(Commands.m_82127_("reset")
                                    .executes(ctx -> {
                                        ServerPlayer player = ctx.getSource().m_81375_();
                                        // Writes the same values as a death clone does: 0 and
                                        // DEFAULT_MAX_LIMIT.
                                        player.getPersistentData().m_128350_(WEIGHT_KEY, 0.0F);
                                        player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, DEFAULT_MAX_LIMIT);
                                        WeightNetwork.syncToClient(player);
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Weight parameters reset to defaults!"), true);
                                        return 1;
                                    }))
            );
        }

        /**
         * Runs on both sides, so the 300 test and the cancel also happen on the client, using its
         * synced weight. The two ifs are independent, so one stack can hit both. Only the server
         * part of the heavy branch changes the weight.
         */
        @SubscribeEvent
        public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
            Player player = event.getEntity();
            ItemStack stack = event.getItemStack();
            // Read once before either branch, and the heavy branch adds to this value, so 300
            // becomes 312.5 after one bite.
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);

            // --- 普通食物食用 ---
            if (stack.m_41614_()) {
                // 饱食度已满时仍开始进食
                if (player.m_36324_().m_38702_() >= 20) {
                    player.m_6672_(event.getHand());
                }
            }
            // --- 体重 300kg+ 的巨兽进食机制拦截 ---
            if (weight >= 300.0F && (stack.m_150930_(Items.f_42329_) || stack.m_150930_(Items.f_42382_) ||
                    stack.m_150930_(Items.f_151064_) || stack.m_150930_(Items.f_220216_))) {
                if (!player.m_9236_().m_5776_()) {
                    // The same 12.5 appears as a literal in onItemTooltip's line, so change both
                    // together.
                    float gainedWeight = 12.5F;
                    player.getPersistentData().m_128350_(WEIGHT_KEY, weight + gainedWeight);
                    WeightNetwork.syncToClient(player);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11912_, SoundSource.PLAYERS, 1.2F, 0.4F);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0F, 0.5F);
                    if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                    // Checked right away, so a bite that crosses the cap plus 15 kills now rather
                    // than on the next tick.
                    checkAndApplyOvereatingDeath(player);
                }
                // Swings the arm and cancels on both sides, so the item's normal use does not run
                // after the bite.
                player.m_21011_(event.getHand(), true);
                event.setCanceled(true);
            }
        }

        /** 体重达到 50 以上时右键吞噬非玩家生物 */
        @SubscribeEvent
        public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
            // Runs on both sides. Once the weight reaches MOB_EAT_THRESHOLD, any living target
            // that is not a player is swallowed: the server adds weight, syncs, plays two sounds,
            // removes the target with m_146870_() and runs the overeating check, and both sides
            // cancel the interaction.
            Player player = event.getEntity();
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);

            // 体重达到 MOB_EAT_THRESHOLD 时可吃掉生物增加体重
            if (weight >= MOB_EAT_THRESHOLD && event.getTarget() instanceof LivingEntity target) {
                if (!(target instanceof Player)) {
                    if (!player.m_9236_().m_5776_()) {
                        // 根据生物最大生命值增加体重，范围 1.5 至 8
                        float gainedWeight = Math.min(8.0F, Math.max(1.5F, target.m_21233_() * 0.15F));
                        player.getPersistentData().m_128350_(WEIGHT_KEY, weight + gainedWeight);
                        WeightNetwork.syncToClient(player);

                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11912_, SoundSource.PLAYERS, 1.2F, 0.6F);
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0F, 0.4F);

                        target.m_146870_(); // 直接移除被吞噬的生物
                        checkAndApplyOvereatingDeath(player);
                    }
                    // Cancelled on the client too, using its synced weight, so both sides stop the
                    // normal interaction with the target.
                    event.setCanceled(true);
                }
            }
        }

        @SubscribeEvent
        public static void onItemTooltip(ItemTooltipEvent event) {
            // The branches are exclusive and checked in order, so an edible stack shows the
            // calorie lines and never the heavy-eating one. The player can be null here; the
            // weight is then 0, which rules out the 300 branch.
            ItemStack stack = event.getItemStack();
            Player player = event.getEntity();
            float weight = player != null ? player.getPersistentData().m_128457_(WEIGHT_KEY) : 0.0F;

            if (stack.m_41614_()) {
                FoodProperties food = stack.m_41720_().getFoodProperties(stack, player);
                if (food != null) {
                    // Same formula as onFoodConsumed, so the gain shown matches what eating
                    // applies. Food values 4 and 0.3 give 260 + 36 = 296 kcal, displayed as +3.0
                    // kg after %.1f rounds 2.96.
                    int calories = (food.m_38744_() * 65) + (int)(food.m_38745_() * 120.0F);
                    event.getToolTip().add(Component.m_237113_("§6Calories: §f" + calories + " kcal"));
                    event.getToolTip().add(Component.m_237113_("§eWeight Gain: §f+" + String.format("%.1f", calories / 100.0F) + " kg"));
                }
            } else if (weight >= 300.0F && (stack.m_150930_(Items.f_42329_) || stack.m_150930_(Items.f_42382_) ||
                    stack.m_150930_(Items.f_151064_) || stack.m_150930_(Items.f_220216_))) {
                // 每次食用增加 12.5 kg
                event.getToolTip().add(Component.m_237113_("§6Edible (Heavy Weight Threshold Met)"));
                event.getToolTip().add(Component.m_237113_("§eWeight Gain: §f+12.5 kg"));
            } else if (stack.m_150930_(DIGESTIVE_PILL.get())) {
                event.getToolTip().add(Component.m_237113_("§bDigestive Pill"));
                event.getToolTip().add(Component.m_237113_("§aReduces body mass by 20 kg"));
            } else if (stack.m_150930_(STOMACH_EXPANDER.get())) {
                event.getToolTip().add(Component.m_237113_("§bStomach Expander"));
                event.getToolTip().add(Component.m_237113_("§aIncreases Max Capacity by +25 kg"));
            }
        }

        /**
         * Fires when a use finishes. Only players on the server count, and only stacks whose item
         * passes m_41472_() and has food properties. The gain is the tooltip's calories divided by
         * 100, so 296 kcal adds 2.96; it is added to the stored weight, synced, and checked
         * against the cap at once.
         */
        @SubscribeEvent
        public static void onFoodConsumed(LivingEntityUseItemEvent.Finish event) {
            if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
                ItemStack stack = event.getItem();
                FoodProperties food = stack.m_41720_().getFoodProperties(stack, player);
                if (stack.m_41720_().m_41472_() && food != null) {
                    float addedWeight = ((food.m_38744_() * 65) + (int)(food.m_38745_() * 120.0F)) / 100.0F;
                    float newWeight = player.getPersistentData().m_128457_(WEIGHT_KEY) + addedWeight;
                    player.getPersistentData().m_128350_(WEIGHT_KEY, newWeight);
                    WeightNetwork.syncToClient(player);
                    checkAndApplyOvereatingDeath(player);
                }
            }
        }

        /**
         * Runs only for players on the server. When checkAndApplyOvereatingDeath has flagged this
         * death, it sends a red death line through the server's m_6846_() list and removes the
         * flag, so the line goes out once per flagged death.
         */
        @SubscribeEvent
        public static void onLivingDeath(LivingDeathEvent event) {
            if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
                if (player.getPersistentData().m_128471_("DiedFromOvereating")) {
                    Component deathMsg = Component.m_237113_("§c" + player.m_5446_().getString() + " suffered fatal gastric rupture from overeating");
                    if (player.m_20194_() != null) player.m_20194_().m_6846_().m_240416_(deathMsg, false);
                    player.getPersistentData().m_128473_("DiedFromOvereating");
                }
            }
        }

        /**
         * Runs on both sides at END. The server part handles the death check, sounds and the speed
         * modifier. The sprint limit runs on both sides using the synced weight.
         */
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                Player player = event.player;
                float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);

                if (!player.m_9236_().m_5776_()) {
                    checkAndApplyOvereatingDeath(player);

                    // Above 15 this fires on about one tick in 333. The pitch falls from 0.7 by
                    // 0.003 per unit of weight, with a floor of 0.3: weight 50 gives 0.55, and
                    // from about 133.3 up the pitch stays at 0.3.
                    if (weight > 15.0F && player.m_217043_().m_188501_() < 0.003F) {
                        float dynamicPitch = Math.max(0.3F, 0.7F - (weight * 0.003F));
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_215764_, SoundSource.PLAYERS, 0.8F, dynamicPitch);
                    }

                    // Needs a weight over 80, m_20096_() true, an f_267362_ speed above 0.15 and
                    // f_19797_ a multiple of 8, so there is at most one sound per 8 ticks. The
                    // volume is weight × 0.002, capped at 0.6: 100 gives 0.2, and 300 or more
                    // gives 0.6.
                    if (weight > 80.0F && player.m_20096_() && player.f_267362_.m_267731_() > 0.15F && player.f_19797_ % 8 == 0) {
                        float volume = Math.min(0.6F, weight * 0.002F);
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11670_, SoundSource.PLAYERS, volume, 0.4F);
                    }

                    // The modifier is removed and re-added every tick so the ADDITION amount
                    // follows the current weight, and at 5 or below no modifier remains. The
                    // amount is -(weight - 5) × 0.00085: 50 gives -0.03825, and the -0.075 floor
                    // is reached at about 93.2.
                    AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
                    if (speedAttr != null) {
                        speedAttr.m_22120_(WEIGHT_SPEED_UUID);
                        if (weight > 5.0F) {
                            // 移速最多减少 0.075
                            double slowdown = Math.max(-0.075, -((weight - 5.0F) * 0.00085));
                            speedAttr.m_22118_(new AttributeModifier(WEIGHT_SPEED_UUID, "heavyweight", slowdown, AttributeModifier.Operation.ADDITION));
                        }
                    }
                }

                // 超出20kg强制停止疾跑
                if (weight > 20.0F && player.m_20142_()) player.m_6858_(false);
            }
        }

        /** Runs as a jump sets the vertical speed, still on the ground; by the tick's END the player is in the air. */
        @SubscribeEvent
        public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
            // Only players are changed. With a weight over 35, m_20096_() true and an upward
            // speed, horizontal speed is kept and vertical speed is multiplied by 0.35, so 0.4
            // becomes 0.14.
            if (event.getEntity() instanceof Player player) {
                float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
                // 超出35kg削弱起跳速度
                if (weight > 35.0F && player.m_20096_() && player.m_20184_().f_82480_ > 0.0) {
                    player.m_20334_(player.m_20184_().f_82479_, player.m_20184_().f_82480_ * 0.35D, player.m_20184_().f_82481_);
                }
            }
        }

        @SubscribeEvent
        public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
            WeightNetwork.syncToClient(event.getEntity());
        }

        @SubscribeEvent
        public static void onStartTracking(PlayerEvent.StartTracking event) {
            if (event.getTarget() instanceof Player targetPlayer) {
                WeightNetwork.syncToClient(targetPlayer);
            }
        }

        @SubscribeEvent
        public static void onPlayerClone(PlayerEvent.Clone event) {
            if (event.isWasDeath()) {
                event.getEntity().getPersistentData().m_128350_(WEIGHT_KEY, 0.0F);
                event.getEntity().getPersistentData().m_128350_(MAX_WEIGHT_KEY, DEFAULT_MAX_LIMIT);
            } else {
                CompoundTag oldNbt = event.getOriginal().getPersistentData();
                if (oldNbt.m_128441_(WEIGHT_KEY)) {
                    event.getEntity().getPersistentData().m_128350_(WEIGHT_KEY, oldNbt.m_128457_(WEIGHT_KEY));
                    if (oldNbt.m_128441_(MAX_WEIGHT_KEY)) {
                        event.getEntity().getPersistentData().m_128350_(MAX_WEIGHT_KEY, oldNbt.m_128457_(MAX_WEIGHT_KEY));
                    }
                }
            }
            WeightNetwork.syncToClient(event.getEntity());
        }

        @SubscribeEvent
        public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
            // The client replaces its player only after the clone, so the values are sent again.
            WeightNetwork.syncToClient(event.getEntity());
        }

        @SubscribeEvent
        public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
            // A dimension change also gives the client a new player, which holds no values yet.
            WeightNetwork.syncToClient(event.getEntity());
        }
    }

    /**
     * Client-only listeners on the mod bus that attach BellyRenderLayer to player renderers and
     * replace the two items' baked models.
     */
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
            // Adds one BellyRenderLayer for each skin type that has a PlayerRenderer, and skips
            // any listed skin whose renderer is null.
            for (String skin : event.getSkins()) {
                PlayerRenderer renderer = event.getSkin(skin);
                if (renderer != null) {
                    renderer.m_115326_(new BellyRenderLayer(renderer));
                }
            }
        }

        /**
         * Puts one shared SimpleBewlrModel at the inventory model locations of both items; the
         * paths must stay equal to the names registered on ITEMS.
         */
        @SubscribeEvent
        public static void onModelBaking(ModelEvent.ModifyBakingResult event) {
            SimpleBewlrModel customModel = new SimpleBewlrModel();
            event.getModels().put(new ModelResourceLocation(new ResourceLocation(MODID, "stomach_expander"), "inventory"), customModel);
            event.getModels().put(new ModelResourceLocation(new ResourceLocation(MODID, "digestive_pill"), "inventory"), customModel);
        }
    }

    /**
     * Client-only Forge-bus handler that reshapes the player's pose before each player render.
     */
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientPlayerRenderHandler {
        /**
         * Changes are made to the event's pose stack before the player is drawn, so they move the
         * whole model and its layers. The weight is the client's synced copy, so it lags the
         * server until a packet arrives.
         */
        @SubscribeEvent
        public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
            Player player = event.getEntity();
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
            float ageInTicks = event.getPartialTick() + player.f_19797_;
            PoseStack poseStack = event.getPoseStack();
            PlayerModel<AbstractClientPlayer> model = event.getRenderer().m_7200_();

            // Above 100 the body grows: width scale = 1 + min(1.2, (weight - 100) / 250) and
            // height = max(0.85, 0.9 × scale). Weight 200 gives 1.4 wide and 1.26 tall, and from
            // 400 on the scale stays at 2.2 by 1.98.
            if (weight > 100.0F) {
                float excessScale = 1.0F + Math.min(1.2F, (weight - 100.0F) / 250.0F);
                poseStack.m_85841_(excessScale, Math.max(0.85F, excessScale * 0.90F), excessScale);
            }

            float speed = player.f_267362_.m_267731_();
            float limbSwing = player.f_267362_.m_267756_();
            // Moving players over 15 lean, sway and dip, with weightFactor rising from 0 at 15 to
            // 1 at 115. At weight 65 it is 0.5, giving a 7.25-degree lean, a sway of up to 2.3
            // degrees and a dip of up to 0.0295. A moving player at 15 or less matches neither
            // branch and gets no change.
            if (weight > 15.0F && speed > 0.05F) {
                float weightFactor = Math.min(1.0F, (weight - 15.0F) / 100.0F);
                float forwardLean = 3.5F + (weightFactor * 7.5F);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(forwardLean));

                float heavySway = (float) Math.sin(limbSwing * 0.6662F) * (1.2F + weightFactor * 2.2F);
                poseStack.m_252781_(Axis.f_252403_.m_252977_(heavySway));

                float stepImpact = (float) Math.abs(Math.sin(limbSwing * 0.6662F)) * (0.012F + weightFactor * 0.035F);
                poseStack.m_252880_(0.0F, -stepImpact, 0.0F);
            } else if (speed <= 0.05F) {
                float breatheCycle = (float) Math.sin(ageInTicks * 0.09F);
                float weightFactor = Math.min(1.0F, weight / 150.0F);
                float heaveY = breatheCycle * (0.005F + weightFactor * 0.012F);
                poseStack.m_252880_(0.0F, heaveY, 0.0F);
                float breatheScale = 1.0F + (breatheCycle * (0.003F + weightFactor * 0.01F));
                poseStack.m_85841_(breatheScale, 1.0F / breatheScale, breatheScale);
            }

            // When m_38702_() is 6 or less, the player jitters by up to 0.012 on two axes, tilts 7
            // degrees and gets fixed angles written into parts f_102811_ and f_102812_, mirrored
            // between the two parts.
            boolean isHungry = player.m_36324_().m_38702_() <= 6;
            if (isHungry) {
                float shiverX = (float) Math.sin(ageInTicks * 1.8F) * 0.012F;
                float shiverZ = (float) Math.cos(ageInTicks * 2.1F) * 0.012F;
                poseStack.m_252880_(shiverX, 0.0F, shiverZ);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(7.0F));
                model.f_102811_.f_104203_ = -0.75F; model.f_102811_.f_104204_ = -0.35F; model.f_102811_.f_104205_ = 0.15F;
                model.f_102812_.f_104203_ = -0.75F; model.f_102812_.f_104204_ = 0.35F; model.f_102812_.f_104205_ = -0.15F;
            }
        }
    }

    // ==========================================
    // 个性化鼓胀渲染引擎
    // ==========================================
    public static class BellyRenderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
        public BellyRenderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
            super(parent);
        }

        /**
         * Skips drawing at weight 5 or below, or when m_20145_() is true. Otherwise it moves into
         * the f_102810_ part's space, picks the chest armour texture or the player's own texture,
         * and passes growth and three animation offsets to renderEnhancedBelly. growth = (weight -
         * 5) / 95 has no upper clamp: 5 gives 0, 100 gives 1 and 290 gives 3.
         */
        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
            if (weight <= 5.0F || player.m_20145_()) return;

            poseStack.m_85836_();
            this.m_117386_().f_102810_.m_104299_(poseStack);

            // Breathing adds up to ±0.003 of depth. Both jiggles scale with limbSwingAmount, so
            // they vanish when the legs are still. The rumble adds up to ±0.004, and only above
            // 15.
            float breath = (float) Math.sin((ageInTicks + partialTick) * 0.12F) * 0.003F;
            float jiggleY = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount * 0.012F;
            float jiggleZ = (float) Math.sin(limbSwing * 1.3324F) * limbSwingAmount * 0.015F;
            float rumble = weight > 15.0F ? (float) (Math.sin((ageInTicks + partialTick) * 0.35F) * 0.004F) : 0.0F;

            float growth = (weight - 5.0F) / 95.0F;

            ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
            // hasArmor only tests that the slot is filled, so a chest item that is not an
            // ArmorItem keeps the skin texture and the default window but still suppresses the
            // navel.
            boolean hasArmor = !chestStack.m_41619_();

            ResourceLocation textureLoc;
            // Texture window as fractions from 0 to 1, plus the resting depth for the skin case;
            // the armour branch swaps in its own window and a depth 0.0125 further along negative
            // z.
            float u0 = 0.3125F, u1 = 0.4375F, v0 = 0.3125F, v1 = 0.5F;
            float baseZ = -0.1255F;

            if (hasArmor && chestStack.m_41720_() instanceof ArmorItem armorItem) {
                // A namespaced material name is split at the colon: "mymod:steel" maps to
                // mymod:textures/models/armor/steel_layer_1.png, while "iron" stays in the
                // minecraft namespace.
                String materialName = armorItem.m_40401_().m_6082_();
                String domain = "minecraft";
                if (materialName.contains(":")) {
                    String[] parts = materialName.split(":");
                    domain = parts[0];
                    materialName = parts[1];
                }
                textureLoc = new ResourceLocation(domain, "textures/models/armor/" + materialName + "_layer_1.png");
                u0 = 0.3125F; u1 = 0.4375F; v0 = 0.625F; v1 = 1.0F;
                baseZ = -0.1380F;
            } else {
                textureLoc = player.m_108560_();
            }

            VertexConsumer builder = buffer.m_6299_(RenderType.m_110458_(textureLoc));
            // Breath, the depth jiggle and the rumble are summed into one depth offset, and
            // jiggleY shifts the whole mesh up or down.
            renderEnhancedBelly(builder, poseStack.m_85850_(), growth, breath + jiggleZ + rumble, jiggleY, packedLight, u0, u1, v0, v1, baseZ, hasArmor);
            poseStack.m_85849_();
        }

        /**
         * Builds a 16 × 16 grid, 256 quads of 4 vertices each, over y from 0.22 to 0.72 plus the
         * vertical jiggle. Peak depth is 0.025 + 0.110 × growth plus the animation, so growth 1
         * bulges 0.135 beyond baseZ. Half-width is 0.24 × min(1.4, 1 + 0.1 × growth), which stops
         * growing at growth 4, about weight 385.
         */
        private void renderEnhancedBelly(VertexConsumer builder, PoseStack.Pose pose, float growth, float depthAnim, float yOffsetAnim, int light, float u0, float u1, float v0, float v1, float baseZ, boolean hasArmor) {
            int rows = 16;
            int cols = 16;
            float maxZDepth = 0.025F + growth * 0.110F + depthAnim;
            float yTop = 0.22F + yOffsetAnim;
            float yBottom = 0.72F + yOffsetAnim;
            float width = 0.240F * Math.min(1.4F, 1.0F + growth * 0.1F);

            for (int r = 0; r < rows; r++) {
                float vFrac1 = (float) r / rows;
                float vFrac2 = (float) (r + 1) / rows;
                float y1 = yTop + vFrac1 * (yBottom - yTop);
                float y2 = yTop + vFrac2 * (yBottom - yTop);

                for (int c = 0; c < cols; c++) {
                    float uFrac1 = (float) c / cols;
                    float uFrac2 = (float) (c + 1) / cols;

                    // Each corner's bulge comes from getSphericalDepth, so cells outside the unit
                    // circle, such as the four grid corners, lie flat at baseZ.
                    float sphere1_1 = getSphericalDepth(uFrac1, vFrac1);
                    float sphere2_1 = getSphericalDepth(uFrac2, vFrac1);
                    float sphere2_2 = getSphericalDepth(uFrac2, vFrac2);
                    float sphere1_2 = getSphericalDepth(uFrac1, vFrac2);

                    float x1 = (uFrac1 - 0.5F) * width * 2;
                    float x2 = (uFrac2 - 0.5F) * width * 2;

                    // Subtracting pushes the surface toward negative z, and the centre point sits
                    // a full maxZDepth out.
                    float z1_1 = baseZ - sphere1_1 * maxZDepth;
                    float z2_1 = baseZ - sphere2_1 * maxZDepth;
                    float z2_2 = baseZ - sphere2_2 * maxZDepth;
                    float z1_2 = baseZ - sphere1_2 * maxZDepth;

                    // No navel dent is added when hasArmor is true, so the armour surface stays
                    // smooth and untinted.
                    float navel1_1 = hasArmor ? 0.0F : getNavelIndent(uFrac1, vFrac1);
                    float navel2_1 = hasArmor ? 0.0F : getNavelIndent(uFrac2, vFrac1);
                    float navel2_2 = hasArmor ? 0.0F : getNavelIndent(uFrac2, vFrac2);
                    float navel1_2 = hasArmor ? 0.0F : getNavelIndent(uFrac1, vFrac2);

                    z1_1 += navel1_1; z2_1 += navel2_1; z2_2 += navel2_2; z1_2 += navel1_2;

                    int col1_1 = getNavelColor(navel1_1);
                    int col2_1 = getNavelColor(navel2_1);
                    int col2_2 = getNavelColor(navel2_2);
                    int col1_2 = getNavelColor(navel1_2);

                    // Normals tilt by the corner's offset from the centre times its bulge, with a
                    // fixed z part of -1, so flat cells face straight along -z.
                    float nx1 = (uFrac1 - 0.5F) * sphere1_1;
                    float nx2 = (uFrac2 - 0.5F) * sphere2_1;
                    float ny1 = -(vFrac1 - 0.5F) * sphere1_1;
                    float ny2 = -(vFrac2 - 0.5F) * sphere2_2;

                    // Vertices go in the order (u1,v1), (u2,v1), (u2,v2), (u1,v2), and each cell's
                    // fractions map linearly into the u0..u1 and v0..v1 texture window.
                    emitQuad(builder, pose, light,
                            x1, y1, z1_1, u0 + uFrac1 * (u1 - u0), v0 + vFrac1 * (v1 - v0), nx1, ny1, -1.0f, col1_1,
                            x2, y1, z2_1, u0 + uFrac2 * (u1 - u0), v0 + vFrac1 * (v1 - v0), nx2, ny1, -1.0f, col2_1,
                            x2, y2, z2_2, u0 + uFrac2 * (u1 - u0), v0 + vFrac2 * (v1 - v0), nx2, ny2, -1.0f, col2_2,
                            x1, y2, z1_2, u0 + uFrac1 * (u1 - u0), v0 + vFrac2 * (v1 - v0), nx1, ny2, -1.0f, col1_2
                    );
                }
            }
        }

        /**
         * Treats (u, v) in 0..1 as a point on a disc of radius 1 centred at 0.5. The result is
         * sqrt(1 - d²) inside: 1 at the centre, about 0.866 at u = 0.75, v = 0.5, and 0 on or past
         * the edge, as at u = 0, v = 0.
         */
        private float getSphericalDepth(float u, float v) {
            float dx = (u - 0.5F) * 2.0F;
            float dy = (v - 0.5F) * 2.0F;
            float distSq = dx * dx + dy * dy;
            if (distSq >= 1.0F) return 0.0F;
            return (float) Math.sqrt(1.0F - distSq);
        }

        /**
         * An ellipse centred at u 0.5, v 0.62, with half-widths 1/4.5 in u and 0.2 in v. The depth
         * is 0.010 × (1 - d²) inside and 0 outside. It is added to z, moving the surface back
         * toward baseZ: 0.010 at the centre and 0.0075 at v 0.72.
         */
        private float getNavelIndent(float u, float v) {
            float du = (u - 0.5F) * 4.5F;
            float dv = (v - 0.62F) * 5.0F;
            float distSq = du * du + dv * dv;
            if (distSq < 1.0F) {
                return (1.0F - distSq) * 0.010F;
            }
            return 0.0F;
        }

        /**
         * Maps an indent of 0 to 0.010 onto a grey from white down to 65%: zero gives 0xFFFFFF,
         * and the full 0.010 gives 255 × 0.65 = 165.75, truncated to 165, so 0xA5A5A5.
         */
        private int getNavelColor(float navelIndent) {
            // 凹陷处颜色变暗
            if (navelIndent > 0.0F) {
                float factor = 1.0F - (navelIndent / 0.010F) * 0.35F; // 变黑偏移量
                int c = (int) (255.0F * factor);
                return (c << 16) | (c << 8) | c;
            }
            return 0xFFFFFF;
        }

        /**
         * Emits the four corners in argument order as one quad, so swapping corners changes the
         * winding the buffer receives.
         */
        private void emitQuad(VertexConsumer builder, PoseStack.Pose pose, int light,
                              float x1, float y1, float z1, float u1, float v1, float nx1, float ny1, float nz1, int color1,
                              float x2, float y2, float z2, float u2, float v2, float nx2, float ny2, float nz2, int color2,
                              float x3, float y3, float z3, float u3, float v3, float nx3, float ny3, float nz3, int color3,
                              float x4, float y4, float z4, float u4, float v4, float nx4, float ny4, float nz4, int color4) {
            addVertex(builder, pose, light, x1, y1, z1, u1, v1, nx1, ny1, nz1, color1);
            addVertex(builder, pose, light, x2, y2, z2, u2, v2, nx2, ny2, nz2, color2);
            addVertex(builder, pose, light, x3, y3, z3, u3, v3, nx3, ny3, nz3, color3);
            addVertex(builder, pose, light, x4, y4, z4, u4, v4, nx4, ny4, nz4, color4);
        }

        /**
         * Splits 0xRRGGBB into its three bytes and writes alpha 255, the overlay constant
         * OverlayTexture.f_118083_ and the caller's packed light; both pose matrices go in with
         * the position and the normal.
         */
        private void addVertex(VertexConsumer builder, PoseStack.Pose pose, int light, float x, float y, float z, float u, float v, float nx, float ny, float nz, int rgb) {
            int r = (rgb >> 16) & 0xFF; int g = (rgb >> 8) & 0xFF; int b = rgb & 0xFF;
            builder.m_252986_(pose.m_252922_(), x, y, z).m_6122_(r, g, b, 255).m_7421_(u, v)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                    .m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
        }
    }

    // ==========================================
    // HUD 界面视觉渲染
    // ==========================================
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientHudHandler {
        /**
         * Runs after the hotbar overlay only, and only when there is a local player. The box sits
         * 12 from the left and 22 above the m_85446_() value, and a 2-pixel strip on its left
         * turns red at or over the cap and is green otherwise.
         */
        @SubscribeEvent
        public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
            if (event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91074_ != null) {
                    float weight = mc.f_91074_.getPersistentData().m_128457_(WEIGHT_KEY);
                    float maxWeight = getMaxWeight(mc.f_91074_);
                    GuiGraphics graphics = event.getGuiGraphics();
                    int x = 12;
                    int y = event.getWindow().m_85446_() - 22;

                    // The weight shows one decimal and the cap none, so a cap set to 112.5 by
                    // setmax appears as 113.
                    String text = String.format("Body Mass: %.1f / %.0f kg", weight, maxWeight);
                    int textWidth = mc.f_91062_.m_92895_(text);
                    graphics.m_280509_(x - 4, y - 3, x + textWidth + 8, y + 11, 0xC0101010);
                    graphics.m_280509_(x - 4, y - 3, x - 2, y + 11, weight >= maxWeight ? 0xFFE53935 : 0xFF388E3C);

                    // The text is red at or over the cap, orange strictly above 85% of it, and
                    // light grey otherwise: with cap 100, 86 is orange and 85 is not.
                    int textColor = weight >= maxWeight ? 0xFFFF4444 : (weight > maxWeight * 0.85F ? 0xFFFFB74D : 0xFFEEEEEE);
                    graphics.m_280056_(mc.f_91062_, text, x + 3, y + 1, textColor, true);
                }
            }
        }
    }
}
