// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * A single-player game: the client with its integrated server, whose overworld holds one player, who may go to the nether.
 * It loads the mod, then plays the player's actions from commands, one a line, posting the events the game posts, in the
 * same order.
 */
public class Minecraft {
    private static Minecraft instance;
    private final User user;
    /**
     * Minecraft itself reaches its integrated server through getSingleplayerServer() and holds the
     * client's player as a LocalPlayer. Here both are public fields made with the client, and the
     * player is the server's ServerPlayer.
     */
    public final MinecraftServer server = new MinecraftServer();
    public final ServerPlayer player = new ServerPlayer(server.overworld());

    /**
     * Minecraft's own constructor takes a GameConfig; this one takes only the User and loads the
     * mod at once.
     */
    public Minecraft(User user) {
        this.user = user;
        instance = this;
        server.overworld().players().add(player);
        ModLoader.load();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    /** Starts the game as {@code --username NAME} ("Player" when none is given) and plays the commands on standard input. */
    public static void main(String[] args) throws IOException {
        int name = Arrays.asList(args).indexOf("--username") + 1;
        Minecraft game = new Minecraft(new User(name > 0 && name < args.length ? args[name] : "Player"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.play(line);
        }
    }

    /**
     * play has no counterpart in Minecraft. Each command changes the world directly and posts the
     * NeoForge events the game would post for it. An unknown command or a RuntimeException is
     * printed rather than thrown.
     */
    public void play(String command) {
        String[] words = command.trim().split("\\s+");
        ServerLevel level = (ServerLevel) player.level();
        try {
            switch (words[0]) {
                case "" -> { }
                case "player" -> {
                    if (words.length > 4) player.changeDimension(Optional.ofNullable(server.getLevel(ResourceKey.create(Registries.DIMENSION,
                            ResourceLocation.parse(words[4])))).orElseThrow(() -> new IllegalArgumentException("no dimension " + words[4])));
                    player.setPos(pos(words, 1));
                }
                case "place" -> {
                    BlockState state = block(words[1]).defaultBlockState();
                    BlockPos pos = pos(words, 2);
                    level.setBlock(pos, state);
                    NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state));
                }
                case "book" -> {
                    BlockPos pos = pos(words, 1);
                    NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos));
                    if (!(level.getBlockEntity(pos) instanceof Container shelf)) throw new IllegalArgumentException("no chiseled bookshelf there");
                    ItemStack book = words.length > 5 ? new ItemStack(Items.ENCHANTED_BOOK) : ItemStack.EMPTY;
                    if (!book.isEmpty()) enchant(book, words, 5);
                    shelf.setItem(Integer.parseInt(words[4]), book);
                }
                case "click" -> {
                    BlockPos pos = pos(words, 1);
                    NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos));
                    if (level.getBlockState(pos).getBlock() == Blocks.ENCHANTING_TABLE) {
                        player.containerMenu = new EnchantmentMenu(ContainerLevelAccess.create(level, pos));
                    }
                }
                case "enchant" -> {
                    if (!(player.containerMenu instanceof EnchantmentMenu menu)) throw new IllegalStateException("no enchanting table is open");
                    ItemStack item = new ItemStack(new Item(ResourceLocation.parse(words[1]).toString()));
                    menu.enchant(player, item, Collections.max(enchant(item, words, 2).levels().values()));
                }
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tickServer();
                }
                case "break" -> {
                    BlockPos pos = pos(words, 1);
                    NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos)));
                    level.removeBlock(pos);
                }
                default -> System.out.println("Unknown command: " + words[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot " + command.trim() + ": " + e.getMessage());
        }
    }

    /** Gives the stack the enchantments named by id, each followed by its level, from words[from] on. */
    private ItemEnchantments enchant(ItemStack stack, String[] words, int from) {
        Registry<Enchantment> enchantments = server.overworld().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        return EnchantmentHelper.updateEnchantments(stack, mutable -> {
            for (int i = from; i < words.length; i += 2) {
                ResourceLocation id = ResourceLocation.parse(words[i]);
                mutable.set(enchantments.getHolder(id).orElseThrow(() -> new IllegalArgumentException("unknown enchantment " + id)),
                        Integer.parseInt(words[i + 1]));
            }
        });
    }

    private static Block block(String name) {
        return switch (name) {
            case "enchanting_table" -> Blocks.ENCHANTING_TABLE;
            case "chiseled_bookshelf" -> Blocks.CHISELED_BOOKSHELF;
            default -> throw new IllegalArgumentException("unknown block " + name);
        };
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }
}
