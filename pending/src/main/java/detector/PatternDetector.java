/*
 * Finds, at each angle in ROTATIONS, a region where consecutive rows hold a run of alternating
 * pixels fitting LEFT_PATTERN, then a second region fitting RIGHT_PATTERN. detect rotates the
 * matrix and calls collectPatterns, which repeatedly calls detectPatternPoints; that runs
 * findEdgePoints for the left pattern, then again for the right one starting from a left point.
 * findEdgePoints tests rows with matchPatternRun, which scores run widths with patternVariance.
 * scatterPoints places each four-point edge result into an eight-slot array through the index
 * tables.
 */
package detector;

import com.google.zxing.ResultPoint;
import matrix.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class PatternDetector {

    /**
     * Entry i of a table names the slot of the eight-entry array from detectPatternPoints that
     * receives edge point i.
     */
    private static final int[] LEFT_INDICES = new int[] {};
    private static final int[] RIGHT_INDICES = new int[] {};

    private static final int[] LEFT_PATTERN = new int[] {};
    private static final int[] RIGHT_PATTERN = new int[] {};

    private static final int[] ROTATIONS = new int[] {};


    /**
     * Any multiple of 360, such as 0 or -360, returns the input itself; other angles are applied
     * to the object returned by clone() rather than to the input.
     */
    private static BitMatrix rotateMatrix(BitMatrix matrix, int rotationDegrees) {
        if (rotationDegrees % 360 == 0)
            return matrix;

        BitMatrix output = matrix.clone();
        output.rotate(rotationDegrees);

        return output;
    }

    private static void scatterPoints(ResultPoint[] scattered, ResultPoint[] points, int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            int index = indices[i];
            scattered[index] = points[i];
        }
    }

    /**
     * With precise set, each hit restarts the search at its slot 2 point (slot 4 if slot 2 is
     * empty); a search with slots 0 and 3 both empty then moves below all hits and restarts at
     * column 0, and a second empty search in a row ends the loop. Without precise, the first hit
     * or first miss ends it.
     */
    private static List collectPatterns(boolean precise, BitMatrix matrix) {
        int nextTop = 0, nextLeft = 0;
        boolean currentTop = false;

        List patterns = new ArrayList();

        while (nextTop < matrix.getHeight()) {
            ResultPoint[] points = detectPatternPoints(matrix, nextTop, nextLeft);

            if (points[0] == null && points[3] == null) {
                if (currentTop) {
                    nextLeft = 0;

                    // continue below the lowest point found so far
                    for (ResultPoint[] pattern : (List<ResultPoint[]>) patterns)
                        for (int i = 1; i < 4; i += 2) {
                            ResultPoint point = pattern[i];

                            if (point != null)
                                nextTop = (int) Math.max(nextTop, point.d());
                        }
                    // Margin below the lowest point: a largest d() of 200 makes nextTop 205.
                    nextTop += 5;
                    currentTop = false;
                } else
                    break;
            } else {
                patterns.add(points);

                if (precise) {
                    currentTop = true;
                    if (points[2] != null) {
                        nextLeft = (int) points[2].c();
                        nextTop = (int) points[2].d();
                    } else {
                        nextLeft = (int) points[4].c();
                        nextTop = (int) points[4].d();
                    }
                } else
                    break;
            }
        }
        return patterns;
    }

    /**
     * The first rotation yielding any pattern is returned with its matrix and angle; if none does,
     * the unrotated matrix, an empty list and angle 0.
     */
    public static DetectorResult detect(com.google.zxing.b_2 image, Map hints, boolean precise) {
        BitMatrix originalMatrix = image.a();

        for (int rot : ROTATIONS) {
            BitMatrix matrix = rotateMatrix(originalMatrix, rot);
            List patterns = collectPatterns(precise, matrix);
            if (patterns.isEmpty())
                continue;
            return new DetectorResult(matrix, patterns, rot);
        }

        return new DetectorResult(originalMatrix, new ArrayList(), 0);
    }

    /**
     * Returns {start, end} columns of the first window of pattern.length runs in row y, scanned
     * from x up to w and starting with set pixels, whose variance is under 0.42, or null. reuse is
     * overwritten and must have pattern.length entries.
     */
    private static int[] matchPatternRun(BitMatrix matrix, int x, int y, int w, int[] pattern, int[] reuse) {
        Arrays.fill(reuse, 0, reuse.length, 0);

        // step back over at most three set pixels left of the start column
        for (int i = 0; x > 0 && matrix.get(x, y) && i++ < 3; x--) ;

        int runX = x;
        int i = 0;
        boolean flip = false;

        for (; x < w; x++)
            if (matrix.get(x, y) != flip) {
                reuse[i]++;
            } else {
                // Once every run is counted and the color changes, the window is tested; on
                // failure it slides by two runs so it still begins on a set run. For five runs:
                // runX gains the first two widths, runs 2-4 move to slots 0-2, slots 3 and 4 are
                // zeroed, and counting resumes in slot 3.
                if (i == pattern.length - 1) {
                    if (patternVariance(reuse, pattern) < 0.42f)
                        return new int[]{runX, x};
                    runX += reuse[0] + reuse[1];
                    System.arraycopy(reuse, 2, reuse, 0, --i);
                    // The left array index is fixed before ++i runs, so slots pattern.length-2 and
                    // pattern.length-1 both become 0; i-- then points back at pattern.length-2.
                    reuse[i] = reuse[++i] = 0;
                    i--;
                } else {
                    i++;
                }
                reuse[i] = 1;
                flip = !flip;
            }

        if (i == pattern.length - 1 && patternVariance(reuse, pattern) < 0.42f)
            return new int[]{runX, x - 1};

        return null;
    }

    /**
     * Steps down from row y by 5 until a row matches, climbs up while the row above still matches,
     * then tracks the run downward row by row. Slots 0 and 1 hold the run's ends in the top row, 2
     * and 3 in the last tracked row; all four are null if nothing matched or the rows span less
     * than minHeight.
     */
    private static ResultPoint[] findEdgePoints(BitMatrix matrix, int h, int w, int y, int x, int minHeight, int[] pattern) {
        ResultPoint[] edge = new ResultPoint[4];
        int[] reuse = new int[pattern.length];
        int startRow;
        boolean found = false;

        while (true) {
            if (y >= h) {
                startRow = y;
                break;
            }
            int[] match = matchPatternRun(matrix, x, y, w, pattern, reuse);

            if (match != null) {
                // move upwards while the pattern still matches
                while (true) {
                    startRow = y;
                    if (startRow <= 0)
                        break;
                    y = startRow - 1;
                    int[] previous = matchPatternRun(matrix, x, y, w, pattern, reuse);
                    if (previous == null)
                        break;
                    match = previous;
                }

                edge[0] = new ResultPoint(match[0], (float) startRow);
                edge[1] = new ResultPoint(match[1], (float) startRow);
                found = true;
                break;
            }
            y += 5;
        }

        int stopRow = startRow + 1;

        if (found) {
            int[] map = {(int) edge[0].c(), (int) edge[1].c()};
            int skipped = 0;

            // A row counts only if both run ends lie within 4 columns of the last accepted row; up
            // to 26 failing rows in a row are tolerated.
            for (; stopRow < h; stopRow++) {
                int[] match = matchPatternRun(matrix, map[0], stopRow, w, pattern, reuse);
                if (match != null && Math.abs(map[0] - match[0]) < 5 && Math.abs(map[1] - match[1]) < 5) {
                    map = match;
                    skipped = 0;
                    continue;
                }
                if (skipped > 25)
                    break;
                skipped++;
            }
            // Backs out the trailing misses plus the current row: a break at row 130 after 26
            // misses leaves stopRow at 103, the last accepted row.
            stopRow -= skipped + 1;

            edge[2] = new ResultPoint(map[0], (float) stopRow);
            edge[3] = new ResultPoint(map[1], (float) stopRow);
        }
        if (stopRow - startRow < minHeight) Arrays.fill(edge, null);

        return edge;
    }

    /**
     * The right search starts at slot 4's point when present and needs a height of at least half
     * the distance from that point's d() to slot 5's d(), never under 10: d() values 100 and 130
     * give 15.
     */
    private static ResultPoint[] detectPatternPoints(BitMatrix matrix, int y, int x) {
        int h = matrix.getHeight();
        int w = matrix.getWidth();

        ResultPoint[] points = new ResultPoint[8];

        int spacing = 10;
        scatterPoints(points, findEdgePoints(matrix, h, w, y, x, spacing, LEFT_PATTERN), LEFT_INDICES);

        if (points[4] != null) {
            x = (int) points[4].c();
            y = (int) points[4].d();

            if (points[5] != null) {
                spacing = (int) Math.max(((int) points[5].d() - y) * 0.5f, 10);
            }
        }
        scatterPoints(points, findEdgePoints(matrix, h, w, y, x, spacing, RIGHT_PATTERN), RIGHT_INDICES);
        return points;
    }

    /**
     * Sum of absolute differences between counters and pattern scaled to the same total, divided
     * by that total; infinity when the total is below the pattern sum or any run is off by more
     * than 0.8 unit. Pattern 1,2,1 with counts 2,5,2: unit 2.25, differences 0.25+0.5+0.25, result
     * 1/9.
     */
    private static float patternVariance(int[] counters, int[] pattern) {
        int total = 0;
        int patternLength = 0;
        int length = counters.length;
        for (int i = 0; i < length; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float scaledPatternLength = (float) patternLength;
        float unitBarWidth = (float) total / scaledPatternLength;
        float totalVariance = 0.0f;
        for (int x = 0; x < length; x++) {
            float scaledTotal = pattern[x] * unitBarWidth;
            float counter = (float) counters[x];
            float sizeToScale = counter > scaledTotal ? counter - scaledTotal : scaledTotal - counter;
            if (sizeToScale > 0.8f * unitBarWidth) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += sizeToScale;
        }
        return totalVariance / ((float) total);
    }


}
