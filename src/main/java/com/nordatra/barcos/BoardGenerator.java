/*
 * Builds a ten-by-ten ships puzzle: ships are placed at random, row and column counts are taken
 * from them, and clue cells are revealed one at a time until a deduction solver finds no solution
 * other than the placed ships and its search effort fits the chosen level. Every grid is 12 by 12
 * with a water border, so neighbour reads at index 0 and 11 need no bounds checks, and cells in
 * lists are stored as row * 100 + col. The solver methods all read and write whatever array
 * workGrid points at, which is swapped between baseBoard and scratch copies. markCell and
 * updateNeighbors call each other recursively to spread every forced move. The getters only hold a
 * puzzle after tryGenerate has run.
 */
package com.nordatra.barcos;

import java.util.ArrayList;
import java.util.Random;

/**
 * Each call to tryGenerate reuses the same arrays, so an earlier board is overwritten in place.
 */
class BoardGenerator {

    /**
     * Number of candidate placements counted by searchPlacement during the last searchSolution,
     * nested searches included; this is the difficulty measure compared against levelLimits.
     */
    private int moves;
    /**
     * Clues revealed so far; reaching 6 ends generation, and generateBoard also forces it to 6
     * when a puzzle proves easier than the chosen level, which tryGenerate reports as failure.
     */
    private int placements;
    /**
     * Index into levelLimits; values outside 0 to 4 match no case in generateBoard, so only
     * uniqueness decides a retry for them.
     */
    private final int difficulty;

    // Solver start board: -1 undecided inside, 0 on the border, revealed clues copied in
    private final int[][] baseBoard = new int[12][12];

    // Full ship grid with type encoding
    private final int[][] shipGrid = new int[12][12];

    // User-facing display board (-1 unknown, ≥0 known)
    private final int[][] displayGrid = new int[12][12];

    // Sum constraints for row/col counts (0–10)
    private final int[] rowTargets = new int[10];
    private final int[] colTargets = new int[10];

    /**
     * No seed is given, so fleets and clue order differ between runs.
     */
    private final Random random = new Random();

    // Working board during solver passes (-1 undefined, 0 empty, >0 occupied)
    private int[][] workGrid = new int[12][12];

    // Revealed clue cells, encoded as row * 100 + col
    private final ArrayList<Integer> openCells = new ArrayList<>();

    // Move thresholds per difficulty level
    private static final int[] levelLimits = {0, 3, 10, 20, 99999999};

    /**
     * Place the ships, then reveal clues until the puzzle fits the difficulty.
     */
    private void generateBoard() {
        // Places a fresh fleet and resets baseBoard to all-unknown, so clues from a previous call
        // are dropped.
        initBoards();

        placements = 0;
        boolean retry = true;
        // Position of the last water clue; a water clue is kept for one round only and taken back
        // before the next clue is drawn.
        int lastX = 0, lastY = 0;

        while (retry) {
            // Rebuilt every round because the clue set changes; updateNeighbors reads this list to
            // apply the clue rules.
            openCells.clear();
            for (int r = 1; r < 11; r++) {
                for (int c = 1; c < 11; c++) {
                    if (displayGrid[r][c] >= 0) {
                        openCells.add(r * 100 + c);
                    }
                }
            }

            // True when the solver found a second solution, so more clues are needed; the call
            // also sets moves.
            retry = searchSolution();

            // Level d accepts a unique puzzle whose moves lie above levelLimits[d-1] and at most
            // levelLimits[d]; too many moves asks for another clue, too few ends the loop as a
            // failure by setting placements to 6. For level 2, 7 moves are accepted, 12 trigger a
            // retry and 2 end in failure.
            switch (difficulty) {
                case 0:
                    // Level 0 has no lower bound, but any move above 0 retries, so only a puzzle
                    // solved without candidate search passes.
                    if (moves > levelLimits[0]) retry = true;
                    break;
                case 1:
                    if (moves > levelLimits[1]) retry = true;
                    else if (moves <= levelLimits[0]) {
                        placements = 6;
                        retry = false;
                    }
                    break;
                case 2:
                    if (moves > levelLimits[2]) retry = true;
                    else if (moves <= levelLimits[1]) {
                        placements = 6;
                        retry = false;
                    }
                    break;
                case 3:
                    if (moves > levelLimits[3]) retry = true;
                    else if (moves <= levelLimits[2]) {
                        placements = 6;
                        retry = false;
                    }
                    break;
                case 4:
                    if (moves > levelLimits[4]) retry = true;
                    else if (moves <= levelLimits[3]) {
                        placements = 6;
                        retry = false;
                    }
                    break;
            }

            if (retry) {
                // Starts baseBoard from the clues alone and propagates them, so the random pick
                // below avoids cells that are already forced.
                copyGrid(displayGrid, baseBoard);
                prepareGrid();
                // For each revealed ship cell, its whole run is copied from shipGrid into
                // baseBoard in all four directions, including the first water cell past each end,
                // so those cells are not drawn as new clues. Example: a clue at row 4 of a
                // vertical ship on rows 3 to 5 copies rows 2 to 6 of that column plus the water
                // left and right of row 4.
                for (int r = 1; r < 11; r++) {
                    for (int c = 1; c < 11; c++) {
                        if (displayGrid[r][c] > 0) {
                            int rr = r;
                            while (shipGrid[rr][c] > 0) {
                                rr--;
                                baseBoard[rr][c] = shipGrid[rr][c];
                            }
                            rr = r;
                            while (shipGrid[rr][c] > 0) {
                                rr++;
                                baseBoard[rr][c] = shipGrid[rr][c];
                            }
                            int cc = c;
                            while (shipGrid[r][cc] > 0) {
                                cc--;
                                baseBoard[r][cc] = shipGrid[r][cc];
                            }
                            cc = c;
                            while (shipGrid[r][cc] > 0) {
                                cc++;
                                baseBoard[r][cc] = shipGrid[r][cc];
                            }
                        }
                    }
                }
                // Takes back the water clue drawn in the previous round, from the display and from
                // the clue count; baseBoard still holds it for the pick below.
                if (lastX > 0) {
                    displayGrid[lastX][lastY] = -1;
                    lastX = lastY = 0;
                    placements--;
                }
                // Starts on border cell 0,0, which is never undecided, so at least one interior
                // cell is drawn; drawing repeats until an undecided cell of baseBoard is hit.
                int x = 0, y = 0;
                while (baseBoard[x][y] >= 0) {
                    x = random.nextInt(10) + 1;
                    y = random.nextInt(10) + 1;
                }
                int val = shipGrid[x][y];
                // Only a water clue is remembered for removal; ship clues stay for good.
                if (val == 0) {
                    lastX = x;
                    lastY = y;
                }
                placements++;
                displayGrid[x][y] = val;
                // baseBoard again holds only the clues, which is what searchSolution starts from
                // in the next round.
                copyGrid(displayGrid, baseBoard);
            }

            // Six placements, either counted or forced by the level check, stop the loop.
            if (placements > 5) break;
        }
    }

    // ==== Helpers operating on the working grid ====

    /**
     * Mark the immediate neighborhood of a placed ship segment as water.
     */
    private void markAroundShip(int r, int c) {
        // Values 11 to 18 are the same types after countShipsBySize added 10 to a finished ship,
        // so each pair shares a case. Water goes through markCell, which skips decided cells and
        // propagates each new water cell.
        switch (workGrid[r][c]) {
            // Value 1 is also what the solver writes for a ship cell of unknown type, so such a
            // cell only gets its diagonals cleared.
            case 1:
            case 7:
            case 8:
            case 11:
            case 17:
            case 18:
                // Middle segment: only the diagonals are certainly water
                for (int rr = r - 1; rr <= r + 1; rr++) {
                    for (int cc = c - 1; cc <= c + 1; cc++) {
                        if (rr != r && cc != c) markCell(rr, cc, 0);
                    }
                }
                break;
            case 2:
            case 12:
                // Single-cell ship: every neighbour is water
                for (int rr = r - 1; rr <= r + 1; rr++) {
                    for (int cc = c - 1; cc <= c + 1; cc++) {
                        if (!(rr == r && cc == c)) markCell(rr, cc, 0);
                    }
                }
                break;
            case 3:
            case 13:
                // Left end of a horizontal ship: all but the cell to the right
                for (int rr = r - 1; rr <= r + 1; rr++) {
                    for (int cc = c - 1; cc <= c + 1; cc++) {
                        if (!((rr == r && cc == c) || (rr == r && cc == c + 1))) {
                            markCell(rr, cc, 0);
                        }
                    }
                }
                break;
            case 4:
            case 14:
                // Right end of a horizontal ship: all but the cell to the left
                for (int rr = r - 1; rr <= r + 1; rr++) {
                    for (int cc = c - 1; cc <= c + 1; cc++) {
                        if (!((rr == r && cc == c) || (rr == r && cc == c - 1))) {
                            markCell(rr, cc, 0);
                        }
                    }
                }
                break;
            case 5:
            case 15:
                // Top end of a vertical ship: all but the cell below
                for (int rr = r - 1; rr <= r + 1; rr++) {
                    for (int cc = c - 1; cc <= c + 1; cc++) {
                        if ((rr == r && cc == c) || (rr == r + 1 && cc == c)) continue;
                        markCell(rr, cc, 0);
                    }
                }
                break;
            case 6:
            case 16:
                // Bottom end of a vertical ship: all but the cell above
                for (int rr = r - 1; rr <= r + 1; rr++) {
                    for (int cc = c - 1; cc <= c + 1; cc++) {
                        if (!((rr == r && cc == c) || (rr == r - 1 && cc == c))) {
                            markCell(rr, cc, 0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Attempt to tentatively place a group of ships starting from 'start' index.
     */
    private boolean tryPlaceGroup(int groupSize, ArrayList<Integer> grp, int start) {
        // Places the cells grp[start] to grp[start + groupSize - 1] as generic ship cells, then
        // propagates and checks that the board can still be completed; the search recurses through
        // searchPlacement until no cell is undecided.
        int i = start;
        try {
            while (i < start + groupSize) {
                int r = grp.get(i) / 100;
                int c = grp.get(i) % 100;
                // Written directly rather than through markCell, so neighbours are updated only
                // after every cell of the group is set in the loop below.
                if (workGrid[r][c] < 0) {
                    if (workGrid[r - 1][c - 1] <= 0
                            && workGrid[r - 1][c + 1] <= 0
                            && workGrid[r + 1][c - 1] <= 0
                            && workGrid[r + 1][c + 1] <= 0) {
                        workGrid[r][c] = 1;
                    }
                }
                i++;
            }

            // Closes the new run with water at both ends, since a run of groupSize is as long as
            // the ship being placed.
            markFullLines(groupSize);
            for (int j = start; j < start + groupSize; j++) {
                int r0 = grp.get(j) / 100;
                int c0 = grp.get(j) % 100;
                updateNeighbors(r0, c0);
            }
            // Deduction rounds repeat until one makes no change.
            boolean again = true;
            while (again) {
                again = deduceStep();
            }
        } catch (Exception e) {
            // Any failure while placing rejects this placement
            return false;
        }

        // A negative count means more finished ships of some length than the fleet holds, so the
        // placement is rejected.
        int[] counts = countShipsBySize();
        boolean ok = true;
        for (int t = 0; t < 4; t++) {
            if (counts[t] < 0) ok = false;
        }

        if (ok) {
            // Each pass checks row y and column y together: a line with more ships than its
            // target, or a fully decided line with fewer, cannot be completed. Here undef and
            // rowSum count decided cells, while sum and colSum count ships.
            for (int y = 0; y < 10; y++) {
                int sum = 0, undef = 0, rowSum = 0, colSum = 0;
                for (int x = 0; x < 10; x++) {
                    int vRow = workGrid[y + 1][x + 1];
                    if (vRow >= 0) {
                        undef++;
                        if (vRow > 0) sum++;
                    }
                    int vCol = workGrid[x + 1][y + 1];
                    if (vCol >= 0) {
                        rowSum++;
                        if (vCol > 0) colSum++;
                    }
                }
                if (rowTargets[y] < sum
                        || colTargets[y] < colSum
                        || (rowTargets[y] > sum && undef == 10)
                        || (colTargets[y] > colSum && rowSum == 10)) {
                    ok = false;
                    break;
                }
            }
        }

        // While cells are undecided, recurse on the longest length still missing; searchPlacement
        // restores the grid after each failed candidate and keeps the grid of the first one that
        // completes.
        while (ok) {
            boolean unknown = hasUnknownCells();
            if (!unknown) break;

            int[] cnt = countShipsBySize();
            for (int sz = 3; sz >= 0; sz--) {
                if (cnt[sz] <= 0) continue;
                ok = searchPlacement(sz + 1, true);
                break;
            }
        }

        // A finished board must hold the exact fleet and match every row and column target; any
        // mismatch rejects this branch.
        if (ok) {
            int[] cnt = countShipsBySize();
            for (int t = 0; t < 4; t++) {
                if (cnt[t] != 0) {
                    return false;
                }
            }
            if (ok) {
                for (int y = 0; y < 10; y++) {
                    int sRow = 0, sCol = 0;
                    for (int x = 0; x < 10; x++) {
                        if (workGrid[y + 1][x + 1] > 0) sRow++;
                        if (workGrid[x + 1][y + 1] > 0) sCol++;
                    }
                    if (rowTargets[y] != sRow || colTargets[y] != sCol) {
                        return false;
                    }
                }
            }
        }
        return ok;
    }

    /**
     * Set an undecided cell to value; a ship cell is only set where no diagonal neighbour is a ship.
     */
    private void markCell(int r, int c, int value) {
        // Decided cells are never changed here, so a value once set holds for the rest of this
        // grid. Water is always written; a ship cell touching another ship diagonally is refused
        // without notice.
        if (workGrid[r][c] < 0) {
            if ((workGrid[r - 1][c - 1] <= 0
                    && workGrid[r - 1][c + 1] <= 0
                    && workGrid[r + 1][c - 1] <= 0
                    && workGrid[r + 1][c + 1] <= 0)
                    || value == 0) {
                workGrid[r][c] = value;
                // Each accepted write spreads at once; recursion ends because every write turns an
                // undecided cell into a decided one.
                updateNeighbors(r, c);
            }
        }
    }

    /**
     * After marking a cell, update neighbors and row/col sums, then derive forced moves.
     */
    private void updateNeighbors(int r, int c) {
        // Also reached for water and undecided cells, since the line checks below apply to any
        // cell.
        if (workGrid[r][c] > 0) {
            markAroundShip(r, c);
        }

        // Index k walks the row and the column at the same time.
        int totalInRow = 0, totalInCol = 0;
        for (int k = 1; k < 11; k++) {
            if (workGrid[r][k] > 0) totalInRow++;
            if (workGrid[k][c] > 0) totalInCol++;
        }

        // Row target reached: every remaining undecided cell in the row is water. Example: target
        // 2 with ships in columns 3 and 7 turns all of the row's -1 cells into 0.
        if (rowTargets[r - 1] <= totalInRow) {
            for (int k = 1; k < 11; k++) {
                markCell(r, k, 0);
            }
        }
        if (colTargets[c - 1] <= totalInCol) {
            for (int k = 1; k < 11; k++) {
                markCell(k, c, 0);
            }
        }

        // Counts ships plus undecided cells; if that is no more than the target, every undecided
        // cell must be a ship. Example: target 3 with one ship and two undecided cells gives 3, so
        // both become ships.
        int filledRow = 0, filledCol = 0;
        for (int k = 1; k < 11; k++) {
            if (workGrid[r][k] != 0) filledRow++;
            if (workGrid[k][c] != 0) filledCol++;
        }
        if (filledRow <= rowTargets[r - 1]) {
            for (int k = 1; k < 11; k++) {
                markCell(r, k, 1);
            }
        }
        if (filledCol <= colTargets[c - 1]) {
            for (int k = 1; k < 11; k++) {
                markCell(k, c, 1);
            }
        }

        // Extend revealed ship segments into their neighbours
        for (int k = 0; k < openCells.size(); k++) {
            int rr = openCells.get(k) / 100;
            int cc = openCells.get(k) % 100;
            // An end clue marks its one neighbour inside the ship through the shared markCell
            // after the switch, with rr or cc shifted onto that neighbour; water and single clues
            // reach default and add nothing.
            switch (displayGrid[rr][cc]) {
                case 1:
                case 7:
                case 8:
                case 11:
                case 17:
                case 18:
                    // A middle clue with water left or right must run vertically, so the cells
                    // above and below are ship; water above or below means it runs horizontally.
                    if (workGrid[rr][cc - 1] == 0 || workGrid[rr][cc + 1] == 0) {
                        markCell(rr - 1, cc, 1);
                        markCell(rr + 1, cc, 1);
                    }
                    if (workGrid[rr - 1][cc] == 0 || workGrid[rr + 1][cc] == 0) {
                        markCell(rr, cc - 1, 1);
                        markCell(rr, cc + 1, 1);
                    }
                    // Counts the row's ships outside columns cc-1 to cc+1; a horizontal middle
                    // adds three more, so if that passes the target the ship is vertical. Example:
                    // target 4 and two ships elsewhere gives 5, so left and right become water and
                    // both vertical neighbours become ships, the lower one through markCell after
                    // the switch.
                    totalInRow = 0;
                    for (int k2 = 1; k2 < cc - 1; k2++) {
                        if (workGrid[rr][k2] > 0) totalInRow++;
                    }
                    for (int k2 = cc + 2; k2 < 11; k2++) {
                        if (workGrid[rr][k2] > 0) totalInRow++;
                    }
                    if (totalInRow + 3 > rowTargets[rr - 1]) {
                        markCell(rr, cc - 1, 0);
                        markCell(rr, cc + 1, 0);
                        markCell(rr - 1, cc, 1);
                        rr++;
                        break;
                    }
                    // Same test on the column: if a vertical ship would pass the column target,
                    // the ship is horizontal and both side neighbours become ships.
                    totalInCol = 0;
                    for (int k3 = 1; k3 < rr - 1; k3++) {
                        if (workGrid[k3][cc] > 0) totalInCol++;
                    }
                    for (int k3 = rr + 2; k3 < 11; k3++) {
                        if (workGrid[k3][cc] > 0) totalInCol++;
                    }
                    if (totalInCol + 3 > colTargets[cc - 1]) {
                        markCell(rr - 1, cc, 0);
                        markCell(rr + 1, cc, 0);
                        markCell(rr, cc - 1, 1);
                        cc++;
                        break;
                    }
                    // Neither orientation was ruled out, so the shared mark after the switch is
                    // skipped.
                    continue;
                case 3:
                case 13:
                    cc++;
                    break;
                case 4:
                case 14:
                    cc--;
                    break;
                case 5:
                case 15:
                    rr++;
                    break;
                case 6:
                case 16:
                    rr--;
                    break;
                default:
                    continue;
            }
            markCell(rr, cc, 1);
        }
    }

    // ==== Solver internals ====

    /**
     * Try each candidate placement of a ship of groupSize; unless strict,
     * only placements that differ from the real ships are tried.
     */
    private boolean searchPlacement(int groupSize, boolean strict) {
        // Snapshot restored after every rejected candidate, so each one starts from the same
        // state.
        int[][] copy = new int[12][12];
        copyGrid(workGrid, copy);

        // Candidates arrive as consecutive groups of groupSize cells, one group per possible
        // placement.
        ArrayList<Integer> grp = findCandidateCells(groupSize);
        // Every candidate counted here, at any nesting depth, adds to the difficulty measure.
        // Example: 6 candidate cells for length 2 add 3 moves.
        moves += grp.size() / groupSize;

        // Groups are tried from the last one back to the first.
        for (int base = grp.size() / groupSize; base > 0; base--) {
            boolean attempt = false;
            if (!strict) {
                for (int j = (base - 1) * groupSize; j < base * groupSize; j++) {
                    int r = grp.get(j) / 100;
                    int c = grp.get(j) % 100;
                    // A placement differs from the real ships when at least one of its cells is
                    // water in shipGrid.
                    if (shipGrid[r][c] < 1) {
                        attempt = true;
                        break;
                    }
                }
            } else {
                attempt = true;
            }
            if (attempt) {
                int idx = (base - 1) * groupSize;
                if (idx == -1) {
                    return false;
                }
                if (tryPlaceGroup(groupSize, grp, idx)) {
                    return true;
                }
                // Writes into the current workGrid array, so the restore is seen through every
                // reference to it.
                copyGrid(copy, workGrid);
            }
        }
        return false;
    }

    /**
     * Look for a solution that differs from the real ships, fixing the real
     * ships of one size at a time. Returns true when such a solution exists.
     */
    private boolean searchSolution() {
        // Points workGrid at baseBoard and draws all conclusions from the clues; moves is reset so
        // it counts only this search.
        prepareGrid();
        int[][] snapshot = new int[12][12];
        moves = 0;
        boolean forced = false;
        int size = 0;
        // Each round works on a scratch copy, so baseBoard keeps only forced facts while
        // alternatives are tried.
        while (hasUnknownCells()) {
            copyGrid(baseBoard, snapshot);
            workGrid = snapshot;
            int[] counts = countShipsBySize();
            boolean found = false;
            // Picks the longest length with ships still missing, as counts[t] holds length t+1.
            for (int t = 3; t >= 0; t--) {
                if (counts[t] > 0) {
                    size = t + 1;
                    found = searchPlacement(size, false);
                    break;
                }
            }
            if (found) {
                return true;
            }
            // No alternative for this length: the real placements are found by running the
            // candidate search over shipGrid, then written into baseBoard as ships so the next
            // round starts with that length settled.
            copyGrid(shipGrid, snapshot);
            workGrid = snapshot;
            ArrayList<Integer> cells = findCandidateCells(size);
            // workGrid goes back to baseBoard so the marks below change the board that later
            // rounds copy.
            workGrid = baseBoard;
            for (int i = 0; i < cells.size(); i++) {
                markCell(cells.get(i) / 100, cells.get(i) % 100, 1);
            }
            markFullLines(size);
            // Deduces until nothing changes; the loop leaves forced false, so true can only come
            // from the return inside the loop.
            for (forced = true; forced; forced = deduceStep()) {
            }
        }
        return forced;
    }

    /**
     * Check if any unknown (-1) cells remain on the grid.
     */
    private boolean hasUnknownCells() {
        // Reads whichever grid workGrid points at; border cells are not checked.
        boolean unknown = false;
        for (int r = 1; r < 11; r++) {
            for (int c = 1; c < 11; c++) {
                if (workGrid[r][c] < 0) {
                    unknown = true;
                    break;
                }
            }
        }
        return unknown;
    }

    /**
     * Apply one round of logical deductions; returns true if anything changed.
     */
    private boolean deduceStep() {
        boolean progress = false;
        int[] counts = countShipsBySize();

        // These rules hold only once every single-cell ship is placed: an undecided cell with
        // water on all four sides would be a single, so it is water; an unfinished ship cell with
        // water on three sides and one undecided side must continue into that side.
        if (counts[0] == 0) {
            progress = false;
            for (int r = 1; r < 11; r++) {
                for (int c = 1; c < 11; c++) {
                    if (workGrid[r][c] == -1
                            && workGrid[r - 1][c] == 0
                            && workGrid[r + 1][c] == 0
                            && workGrid[r][c - 1] == 0
                            && workGrid[r][c + 1] == 0) {
                        markCell(r, c, 0);
                        progress = true;
                    }
                    int val = workGrid[r][c];
                    // Values 10 and up are finished ships and are skipped.
                    if (val > 0 && val < 10) {
                        if (workGrid[r - 1][c] == -1
                                && workGrid[r + 1][c] == 0
                                && workGrid[r][c - 1] == 0
                                && workGrid[r][c + 1] == 0) {
                            markCell(r - 1, c, 1);
                            progress = true;
                        }
                        if (workGrid[r - 1][c] == 0
                                && workGrid[r + 1][c] == -1
                                && workGrid[r][c - 1] == 0
                                && workGrid[r][c + 1] == 0) {
                            markCell(r + 1, c, 1);
                            progress = true;
                        }
                        if (workGrid[r - 1][c] == 0
                                && workGrid[r + 1][c] == 0
                                && workGrid[r][c - 1] == -1
                                && workGrid[r][c + 1] == 0) {
                            markCell(r, c - 1, 1);
                            progress = true;
                        }
                        if (workGrid[r - 1][c] == 0
                                && workGrid[r + 1][c] == 0
                                && workGrid[r][c - 1] == 0
                                && workGrid[r][c + 1] == -1) {
                            markCell(r, c + 1, 1);
                            progress = true;
                        }
                    }
                }
            }
        }
        // Recounts because cells set above may finish ships.
        if (progress) {
            counts = countShipsBySize();
        }

        // maxLen becomes the longest length still missing, at least 1; a run of that many
        // unfinished ship cells is a whole ship, so its ends are closed. Example: with the 4
        // placed and one 3 missing, maxLen is 3.
        int maxLen = 4;
        while (maxLen > 1 && counts[maxLen - 1] == 0) {
            maxLen--;
        }
        if (markFullLines(maxLen)) {
            progress = true;
        }
        if (progress) {
            counts = countShipsBySize();
        }

        // Only the longest missing length is tried, and single ships never are.
        if (counts[3] > 0) {
            if (tryCompleteGroups(4, counts[3])) return true;
        } else if (counts[2] > 0) {
            if (tryCompleteGroups(3, counts[2])) return true;
        } else if (counts[1] > 0) {
            if (tryCompleteGroups(2, counts[1])) return true;
        }

        return progress;
    }

    /**
     * Mark completed ships (+10) and return how many ships of each length are still missing.
     */
    private int[] countShipsBySize() {
        // Starts from the fleet per length, index t for length t+1: four singles, three of 2, two
        // of 3, one of 4; each finished ship subtracts one, so a negative entry means too many of
        // that length.
        int[] sizes = {4, 3, 2, 1};

        // One loop serves both directions: col is a column for the vertical scan and a row for the
        // horizontal one, and rows 0 and 11 are border water.
        for (int col = 0; col < 11; col++) {
            // A count of -1 means the run touched an undecided cell and cannot be finished; a
            // water cell restarts it at 0, so only runs closed by water at both ends are counted.
            int vertCount = -1, horizCount = -1;
            for (int row = 0; row < 12; row++) {
                int val = workGrid[row][col];
                if (val != -1) {
                    switch (val) {
                        case 0:
                            if (vertCount > 0) {
                                // A vertical run of one counts only with water on both sides,
                                // making it a single ship; the horizontal scan never counts runs
                                // of one, so no single is counted twice.
                                if (vertCount == 1) {
                                    if (workGrid[row - 1][col - 1] == 0 && workGrid[row - 1][col + 1] == 0) {
                                        int v = workGrid[row - 1][col];
                                        if (v < 10) {
                                            // Adding 10 marks the cell as part of a finished ship;
                                            // the v < 10 test keeps a cell from being raised
                                            // twice.
                                            v += 10;
                                            workGrid[row - 1][col] = v;
                                        }
                                        sizes[0]--;
                                    }
                                } else {
                                    for (int i = 1; i <= vertCount; i++) {
                                        int v = workGrid[row - i][col];
                                        if (v < 10) {
                                            v += 10;
                                            workGrid[row - i][col] = v;
                                        }
                                    }
                                    // Example: water, ships in rows 1 to 3, water at row 4 gives
                                    // vertCount 3, all three cells gain 10 and sizes[2], the
                                    // length-3 entry, drops by one.
                                    vertCount--;
                                    sizes[vertCount]--;
                                }
                            }
                            vertCount = 0;
                            break;
                        default:
                            if (vertCount >= 0) vertCount++;
                            break;
                    }
                } else {
                    vertCount = -1;
                }

                int valH = workGrid[col][row];
                if (valH != -1) {
                    switch (valH) {
                        case 0:
                            if (horizCount > 1) {
                                for (int i = 1; i <= horizCount; i++) {
                                    int pos = row - i;
                                    int w = workGrid[col][pos];
                                    if (w < 10) {
                                        w += 10;
                                        workGrid[col][pos] = w;
                                    }
                                }
                                horizCount--;
                                sizes[horizCount]--;
                            }
                            horizCount = 0;
                            break;
                        default:
                            if (horizCount >= 0) horizCount++;
                            break;
                    }
                } else {
                    horizCount = -1;
                }
            }
        }
        return sizes;
    }

    /**
     * Attempt to fill complete groups of a given size.
     */
    private boolean tryCompleteGroups(int len, int num) {
        // Compares the number of candidate placements with num, the ships of length len still
        // missing.
        ArrayList<Integer> grp = findCandidateCells(len);
        boolean forced = false;
        // Exactly as many placements as missing ships: all are needed, so all their cells become
        // ships. Example: two missing 3s with six candidate cells.
        if (grp.size() == len * num) {
            for (int i = 0; i < grp.size(); i++) {
                int r = grp.get(i) / 100;
                int c = grp.get(i) % 100;
                if (workGrid[r][c] == -1) {
                    markCell(r, c, 1);
                    forced = true;
                }
            }
            markFullLines(len);
        } else if (grp.size() == num * len + len) {
            for (int i = 0; i < num * len; i++) {
                // j starts at the first cell of the group after the one holding i, so a cell is
                // never compared with its own group. Example: len 2, i = 3 is in group 1, so j
                // starts at 4.
                for (int j = (i / len + 1) * len; j < num * len + len; j++) {
                    if (grp.get(i).equals(grp.get(j))) {
                        int r = grp.get(i) / 100;
                        int c = grp.get(i) % 100;
                        if (workGrid[r][c] == -1) {
                            markCell(r, c, 1);
                            forced = true;
                        }
                    }
                }
            }
        }
        return forced;
    }

    /**
     * Close off runs of len unresolved ship cells with water at both ends.
     */
    private boolean markFullLines(int len) {
        // Scans column c and row c in the same pass, with r as the position along each line.
        boolean found = false;
        for (int c = 1; c < 11; c++) {
            int vc = 0;
            int hc = 0;
            for (int r = 1; r < 11; r++) {
                // Finished ships, water and undecided cells all break the run.
                if (workGrid[r][c] > 0 && workGrid[r][c] < 10) {
                    vc++;
                    // Checked when the run first reaches len, so on a longer run only the cell
                    // before it is closed. Example: len 3 with unfinished ship cells in rows 4 to
                    // 6 of a column marks rows 3 and 7 as water if undecided.
                    if (vc == len) {
                        if (workGrid[r - len][c] == -1) {
                            markCell(r - len, c, 0);
                            found = true;
                        }
                        if (workGrid[r + 1][c] == -1) {
                            markCell(r + 1, c, 0);
                            found = true;
                        }
                    }
                } else {
                    vc = 0;
                }

                if (workGrid[c][r] > 0 && workGrid[c][r] < 10) {
                    hc++;
                    if (hc == len) {
                        if (workGrid[c][r - len] == -1) {
                            markCell(c, r - len, 0);
                            found = true;
                        }
                        if (workGrid[c][r + 1] == -1) {
                            markCell(c, r + 1, 0);
                            found = true;
                        }
                    }
                } else {
                    hc = 0;
                }
            }
        }
        return found;
    }

    /**
     * Find candidate cell placements for ships of length 'len'.
     */
    private ArrayList<Integer> findCandidateCells(int len) {
        // Each placement is listed as len consecutive cells from the far end back to the start; it
        // may cover undecided and unfinished ship cells but no finished ones.
        ArrayList<Integer> res = new ArrayList<>();
        for (int c = 1; c < 11; c++) {
            int vstart = -1, hstart = -1;
            for (int r = 0; r < 11; r++) {
                // A line whose target is below len cannot hold such a ship and is skipped.
                if (colTargets[c - 1] >= len) {
                    switch (workGrid[r][c]) {
                        case -1:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            // A run only starts after water or the border; a cell with a ship
                            // beside it left or right cannot belong to a vertical ship and breaks
                            // the run.
                            if (vstart >= 0) {
                                if (workGrid[r][c - 1] > 0 || workGrid[r][c + 1] > 0) {
                                    vstart = -1;
                                } else {
                                    vstart++;
                                    // The window covers rows r-len+1 to r. Ships elsewhere in the
                                    // column are counted over rows 1 to r-len-1 and r+1 to 10; the
                                    // target minus that count must leave room for len cells, and
                                    // neither end cell may be a ship.
                                    if (vstart == len) {
                                        int cnt = 0;
                                        for (int i = 1; i < r - len; i++) {
                                            if (workGrid[i][c] > 0) cnt++;
                                        }
                                        for (int i = r + 1; i < 11; i++) {
                                            if (workGrid[i][c] > 0) cnt++;
                                        }
                                        if ((colTargets[c - 1] - cnt) >= len
                                                && workGrid[r - len][c] <= 0
                                                && workGrid[r + 1][c] <= 0) {
                                            for (int i = r; i > r - len; i--) {
                                                res.add(i * 100 + c);
                                            }
                                        }
                                        // Stepping back by one slides the window down a row, so
                                        // overlapping placements in one run are all found.
                                        // Example: len 2 over free rows 1 to 3 yields rows 1-2 and
                                        // 2-3.
                                        vstart--;
                                    }
                                }
                            }
                            break;
                        case 0:
                            vstart = 0;
                            break;
                        // Values above 8, the finished ships, end the run until the next water
                        // cell.
                        default:
                            vstart = -1;
                            break;
                    }
                }
                if (rowTargets[c - 1] >= len) {
                    switch (workGrid[c][r]) {
                        case -1:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            if (hstart >= 0) {
                                if (workGrid[c - 1][r] > 0 || workGrid[c + 1][r] > 0) {
                                    hstart = -1;
                                } else {
                                    hstart++;
                                    // Length 1 is found only in the vertical scan, so each single
                                    // placement is listed once.
                                    if (hstart == len && len != 1) {
                                        int cnt = 0;
                                        for (int i = 1; i < r - len; i++) {
                                            if (workGrid[c][i] > 0) cnt++;
                                        }
                                        for (int i = r + 1; i < 11; i++) {
                                            if (workGrid[c][i] > 0) cnt++;
                                        }
                                        if ((rowTargets[c - 1] - cnt) >= len
                                                && workGrid[c][r - len] <= 0
                                                && workGrid[c][r + 1] <= 0) {
                                            for (int i = r; i > r - len; i--) {
                                                res.add(c * 100 + i);
                                            }
                                        }
                                        hstart--;
                                    }
                                }
                            }
                            break;
                        case 0:
                            hstart = 0;
                            break;
                        default:
                            hstart = -1;
                            break;
                    }
                }
            }
        }
        return res;
    }

    /** Copy source to target grid. */
    private void copyGrid(int[][] src, int[][] dst) {
        // Copies src.length elements per row, which fits the square 12 by 12 grids used here.
        for (int i = 0; i < src.length; i++) {
            System.arraycopy(src[i], 0, dst[i], 0, src.length);
        }
    }

    /**
     * Point the working grid at the base board and propagate all deductions.
     */
    private void prepareGrid() {
        boolean forced = true;
        // baseBoard itself is edited, not a copy, so every conclusion stays in it.
        workGrid = baseBoard;
        // Runs the row, column and clue rules once for each interior cell before the deduction
        // rounds.
        for (int r = 1; r < 11; r++) {
            for (int c = 1; c < 11; c++) {
                updateNeighbors(r, c);
            }
        }
        while (forced) {
            forced = deduceStep();
        }
    }

    /**
     * Initialize grids, place ships, compute targets, then copy the base board to the display board.
     */
    private void initBoards() {
        // Interior -1 and border 0, so the border reads as water.
        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < 12; j++) {
                shipGrid[i][j] = 0;
                if (i != 0 && i != 11 && j != 0 && j != 11) {
                    baseBoard[i][j] = -1;
                } else {
                    baseBoard[i][j] = 0;
                }
            }
        }
        // The fleet is placed longest first.
        int[] sizes = {4, 3, 3, 2, 2, 2, 1, 1, 1, 1};
        for (int s : sizes) {
            placeShip(s);
        }
        // Targets are counted from shipGrid, so the placed layout is one solution of the puzzle.
        for (int y = 0; y < 10; y++) {
            rowTargets[y] = 0;
            colTargets[y] = 0;
            for (int x = 0; x < 10; x++) {
                if (shipGrid[y + 1][x + 1] > 0) rowTargets[y]++;
                if (shipGrid[x + 1][y + 1] > 0) colTargets[y]++;
            }
        }
        // The display starts with no clues.
        copyGrid(baseBoard, displayGrid);
    }

    /**
     * Randomly place a ship of given length ensuring no overlap/adjacency.
     */
    private void placeShip(int len) {
        boolean conflict = true;
        while (conflict) {
            conflict = false;
            // A vertical start row lies in 1 to 11-len, so the ship ends by row 10. Example:
            // length 4 gives nextInt(7)+1, rows 1 to 7.
            boolean vertical = random.nextBoolean();
            if (vertical) {
                int h = random.nextInt(11 - len) + 1;
                int w = random.nextInt(10) + 1;
                // Checks the box one cell wider on every side for a ship, so ships never touch,
                // not even diagonally; on a hit a new direction and position are drawn.
                for (int i = h - 1; i <= h + len; i++) {
                    for (int j = w - 1; j <= w + 1; j++) {
                        if (shipGrid[i][j] > 0) {
                            conflict = true;
                            break;
                        }
                    }
                    if (conflict) break;
                }
                if (!conflict) {
                    for (int i = h; i < h + len; i++) {
                        // Middle 7, top end 5, bottom end 6, a lone cell 2.
                        int t = 7;
                        if (len == 1) {
                            t = 2;
                        } else if (i == h) {
                            t = 5;
                        } else if (i == h + len - 1) {
                            t = 6;
                        }
                        shipGrid[i][w] = t;
                    }
                }
            } else {
                int h = random.nextInt(10) + 1;
                int w = random.nextInt(11 - len) + 1;
                for (int i = h - 1; i <= h + 1; i++) {
                    for (int j = w - 1; j <= w + len; j++) {
                        if (shipGrid[i][j] > 0) {
                            conflict = true;
                            break;
                        }
                    }
                    if (conflict) break;
                }
                if (!conflict) {
                    // Fills with 1 first; the next loop writes the real types: 3 left end, 4 right
                    // end, 8 middle, 2 single.
                    for (int j = w; j < w + len; j++) {
                        shipGrid[h][j] = 1;
                    }
                    for (int j = w; j < w + len; j++) {
                        int t = 8;
                        if (len == 1) {
                            t = 2;
                        } else if (j == w) {
                            t = 3;
                        } else if (j == w + len - 1) {
                            t = 4;
                        }
                        shipGrid[h][j] = t;
                    }
                }
            }
        }
    }

    // ==== Public API ====

    /**
     * Attempt to generate a valid board. Returns true if successful.
     */
    boolean tryGenerate() {
        // Any exception from generation counts as failure. Success needs at most 5 placements,
        // which excludes the cap and the too-easy exit, and a baseBoard with no undecided cell
        // left by the last solver run.
        boolean success = false;
        try {
            generateBoard();
            workGrid = baseBoard;
            boolean done = placements > 5;
            success = !done && !hasUnknownCells();
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Clues revealed; 6 marks a failed run.
     */
    int getPlacements() { return placements; }

    /**
     * @return number of single-cell ship clues not fully surrounded by revealed water
     */
    int countSingleShips() {
        // Uses openCells from the last round of generation; a single clue with revealed water on
        // all four sides is skipped.
        int count = 0;
        for (int i = 0; i < openCells.size(); i++) {
            int r = openCells.get(i) / 100;
            int c = openCells.get(i) % 100;
            if (displayGrid[r][c] == 2
                    && displayGrid[r - 1][c] == 0
                    && displayGrid[r + 1][c] == 0
                    && displayGrid[r][c - 1] == 0
                    && displayGrid[r][c + 1] == 0) {
                continue;
            }
            if (displayGrid[r][c] == 2) count++;
        }
        return count;
    }

    /**
     * Search effort of the last solver run.
     */
    int getMoves() { return moves; }

    /**
     * Turn vertical and horizontal middle segments (7, 8) into the plain middle (1)
     * and return the display grid.
     */
    int[][] getDisplayGrid() {
        // Changes displayGrid in place and returns the field itself, so changes the caller makes
        // reach this generator.
        for (int r = 1; r < 11; r++) {
            for (int c = 1; c < 11; c++) {
                if (displayGrid[r][c] == 7 || displayGrid[r][c] == 8) {
                    displayGrid[r][c] = 1;
                }
            }
        }
        return displayGrid;
    }

    /**
     * @return full shipGrid with exact segment types
     */
    int[][] getShipGrid() { return shipGrid; }

    /**
     * Ship counts for rows 1 to 10 at index 0 to 9; the array itself is returned.
     */
    int[] getRowTargets() { return rowTargets; }

    int[] getColTargets() { return colTargets; }

    /**
     * Create a new BoardGenerator for the specified difficulty level.
     * 0 = easiest, 4 = hardest.
     */
    BoardGenerator(int level) {
        // The level picks the accepted move range from levelLimits in generateBoard.
        difficulty = level;
    }
}
