/*
 * For each of the five levels, generates a board, retrying tryGenerate until it reports success,
 * and checks the three grids it exposes. The ship grid is split into straight ships, which must
 * never touch, not even diagonally, and whose lengths must be 4, 3, 3, 2, 2, 2, 1, 1, 1, 1. The
 * row and column targets must match the ship cells counted from the grid, and the display grid may
 * show at most five given cells, each matching the ship grid.
 */
package com.nordatra.barcos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoardGeneratorTest {

    @Test
    public void everyLevelHidesTheWholeFleetApartWithMatchingCountsAndGivenCells() {
        for (int level = 0; level < 5; level++) {
            BoardGenerator generator = new BoardGenerator(level);
            // tryGenerate can return false, so the loop retries until a board is built.
            while (!generator.tryGenerate()) { }
            int[][] ships = generator.getShipGrid();

            // ships: straight runs, never touching another ship, not even diagonally
            int[][] id = new int[12][12];
            List<Integer> fleet = new ArrayList<>();
            for (int x = 1; x < 11; x++) {
                for (int y = 1; y < 11; y++) {
                    // The first unlabelled ship cell in x-then-y order is the left or top end of
                    // its ship; the run goes along x when the next cell in x is a ship, otherwise
                    // along y, and it stops at the 0 border at index 11.
                    if (ships[x][y] <= 0 || id[x][y] != 0) continue;
                    int length = 0, dx = ships[x + 1][y] > 0 ? 1 : 0, dy = dx == 0 ? 1 : 0;
                    while (ships[x + length * dx][y + length * dy] > 0) {
                        id[x + length * dx][y + length * dy] = fleet.size() + 1;
                        length++;
                    }
                    fleet.add(length);
                }
            }
            // Any two ship cells that are 8-neighbours must carry the same ship id; the 12x12 id
            // array keeps cx and cy from 0 to 11 in bounds.
            for (int x = 1; x < 11; x++)
                for (int y = 1; y < 11; y++)
                    for (int cx = x - 1; cx <= x + 1; cx++)
                        for (int cy = y - 1; cy <= y + 1; cy++)
                            if (id[x][y] != 0 && id[cx][cy] != 0)
                                assertEquals("ships touch at " + cx + "," + cy, id[x][y], id[cx][cy]);
            Collections.sort(fleet, Collections.reverseOrder());
            assertEquals(List.of(4, 3, 3, 2, 2, 2, 1, 1, 1, 1), fleet);

            // getRowTargets()[i] must equal the ship cells with first index i + 1, and
            // getColTargets()[i] those with second index i + 1.
            int[] first = generator.getRowTargets(), second = generator.getColTargets();
            int[][] shown = generator.getDisplayGrid();
            int given = 0;
            for (int i = 0; i < 10; i++) {
                int a = 0, b = 0;
                for (int j = 0; j < 10; j++) {
                    if (ships[i + 1][j + 1] > 0) a++;
                    if (ships[j + 1][i + 1] > 0) b++;
                    int cell = shown[i + 1][j + 1];
                    if (cell < 0) continue;
                    given++;
                    int ship = ships[i + 1][j + 1];
                    // A shown cell holds the ship grid value, except that values 7 and 8 show as
                    // 1.
                    assertEquals(ship == 7 || ship == 8 ? 1 : ship, cell);
                }
                assertEquals(a, first[i]);
                assertEquals(b, second[i]);
            }
            assertTrue(given <= 5);
        }
    }
}
