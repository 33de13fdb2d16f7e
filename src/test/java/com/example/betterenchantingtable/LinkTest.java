/*
 * Checks, through game commands and the bonus map BookshelfLinkHandler returns for a table
 * position, how a table links to one chiseled bookshelf and which boosts it gets. Links form on
 * the next server tick, or at once on a right-click, and follow books put in and taken out. They
 * hold in the nether, are dropped and remade when blocks break, and go to the nearest shelf on the
 * outer ring of the 5x5 at the table's height or one above. A linked pair also prints particles
 * every 10 game ticks.
 */
package com.example.betterenchantingtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Each test builds at a z of its own, so that the tests share one world without meeting. */
class LinkTest extends GameTest {
    @Test
    void tableBesideAShelfWithBooksHasItsBoostsAfterTheNextTick() {
        play("place chiseled_bookshelf 2 64 200", "book 2 64 200 0 minecraft:sharpness 5", "place enchanting_table 0 64 200");
        // Placing the table does not link it by itself; the link waits for the tick.
        assertEquals(Map.of(), bonuses(0, 64, 200));
        play("tick");
        assertEquals(Map.of(key("minecraft:sharpness"), 2.0), bonuses(0, 64, 200));
    }

    @Test
    void bookPutIntoThenTakenOutOfTheLinkedShelfChangesTheBoostsOnTheNextTick() {
        // The book goes in only after the link is made, so the shelf's contents must be read
        // again, not only when linking.
        play("place enchanting_table 0 64 300", "place chiseled_bookshelf 2 65 300", "tick", "book 2 65 300 3 minecraft:mending 1");
        assertEquals(Map.of(), bonuses(0, 64, 300));
        play("tick");
        assertEquals(Map.of(key("minecraft:mending"), 2.0), bonuses(0, 64, 300));
        // A book command with no enchantment sets an empty stack in slot 3, taking the book out.
        play("book 2 65 300 3", "tick");
        assertEquals(Map.of(), bonuses(0, 64, 300));
    }

    @Test
    void rightClickingATableComputesItsBoostsAtOnce() {
        play("place chiseled_bookshelf 2 64 400", "book 2 64 400 0 minecraft:sharpness 5", "place enchanting_table 0 64 400",
                "click 0 64 400");
        assertEquals(Map.of(key("minecraft:sharpness"), 2.0), bonuses(0, 64, 400));
        // a table in the nether keeps its link and boosts over the ticks that follow
        play("player 0 64 450 minecraft:the_nether", "place chiseled_bookshelf 2 64 450", "book 2 64 450 0 minecraft:mending 1",
                "place enchanting_table 0 64 450", "click 0 64 450", "tick 10", "player 0 64 0 minecraft:overworld");
        // The nether table stands at z 450, so it does not meet the overworld table at z 400,
        // since bonuses is looked up by position only.
        assertEquals(Map.of(key("minecraft:mending"), 2.0), bonuses(0, 64, 450));
    }

    @Test
    void particlesStreamEvery10GameTicksUntilTheShelfIsBroken() {
        play("place enchanting_table 0 64 700", "place chiseled_bookshelf 2 64 700", "tick");
        printed();
        List<Long> streamedAt = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            play("tick");
            // The test looks for "64.75 700.50" as the y and z of a printed particle, and records
            // the game time mod 10 at each match.
            if (printed().contains("64.75 700.50")) streamedAt.add(game.server.overworld().getGameTime() % 10);
        }
        // Over 20 ticks, a stream every 10 ticks gives exactly two matches, each at a game time
        // divisible by 10.
        assertEquals(List.of(0L, 0L), streamedAt);
        play("break 2 64 700", "tick 20");
        assertFalse(printed().contains("64.75 700.50"));
    }

    @Test
    void brokenShelfUnlinksItsTableWhichRelinksToAnotherShelfOnTheNextTickAndABrokenTableLosesItsBoosts() {
        play("place enchanting_table 0 64 800", "place chiseled_bookshelf 2 64 800", "book 2 64 800 0 minecraft:sharpness 5",
                "place chiseled_bookshelf -2 65 800", "book -2 65 800 0 minecraft:mending 1", "tick");
        assertEquals(Map.of(key("minecraft:sharpness"), 2.0), bonuses(0, 64, 800));
        play("break 2 64 800");
        // Breaking the linked shelf drops the bonuses at once, before any tick.
        assertEquals(Map.of(), bonuses(0, 64, 800));
        play("tick");
        // The next tick relinks the table to the shelf at (-2, 65), one above the table's height,
        // with its mending book.
        assertEquals(Map.of(key("minecraft:mending"), 2.0), bonuses(0, 64, 800));
        play("break 0 64 800");
        assertEquals(Map.of(), bonuses(0, 64, 800));
    }

    @Test
    void boostScalesWithTheBookLevelSkipsExcludedEnchantmentsTakesABooksFirstAndKeepsTheStrongest() {
        play("place enchanting_table 0 64 100", "place chiseled_bookshelf 2 64 100",
                "book 2 64 100 0 minecraft:sharpness 5",
                "book 2 64 100 1 minecraft:sharpness 3",
                "book 2 64 100 2 minecraft:binding_curse 1 minecraft:mending 1",
                "book 2 64 100 3 minecraft:protection 2 minecraft:unbreaking 3",
                "book 2 64 100 4 minecraft:vanishing_curse 1", "tick");
        // Sharpness keeps the 2.0 of its level-5 book over the level-3 one. Mending gets 2.0 from
        // book 2, since binding_curse ahead of it is excluded. Book 3 gives only its first
        // enchantment, protection, 1.5 at level 2. Book 4, holding only vanishing_curse, gives
        // nothing.
        assertEquals(Map.of(key("minecraft:sharpness"), 2.0, key("minecraft:mending"), 2.0, key("minecraft:protection"), 1.5),
                bonuses(0, 64, 100));
    }

    @Test
    void tableLinksToTheNearestShelfOnTheOuterRingOfThe5x5AtItsHeightOrOneAbove() {
        play("place enchanting_table 0 64 500",
                "place chiseled_bookshelf 1 64 500", "book 1 64 500 0 minecraft:protection 4",
                "place chiseled_bookshelf 2 63 500", "book 2 63 500 0 minecraft:power 5",
                "place chiseled_bookshelf 2 66 500", "book 2 66 500 0 minecraft:efficiency 5",
                "place enchanting_table 0 64 600",
                "place chiseled_bookshelf -2 64 602", "book -2 64 602 0 minecraft:mending 1",
                "place chiseled_bookshelf 2 65 600", "book 2 65 600 0 minecraft:sharpness 5", "tick");
        // No shelf here qualifies: the one at x 1 is inside the ring, the one at y 63 is below the
        // table and the one at y 66 is two above.
        assertEquals(Map.of(), bonuses(0, 64, 500));
        // Both shelves lie on the ring. The one at (2, 65, 600) is nearer, at squared distance
        // 4+1=5, against 4+4=8 for (-2, 64, 602), so sharpness wins.
        assertEquals(Map.of(key("minecraft:sharpness"), 2.0), bonuses(0, 64, 600));
    }
}
