// Part of the stand-in for the app's backend server (see StandInServer): the plain "AI" evaluation
// of a photographed practice page, computed from the picture itself (ink measured per grid cell),
// and the pictures the stand-in draws at run time (placeholders, the practice sheet, sample pages,
// cell crops).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * All members are static; judge and cell both derive the rows and columns from grid, so the "r_c"
 * keys of an evaluation and the cells cut from the same page agree on the layout.
 */
final class PageJudge {

    static {
        // Runs once when the class is initialised, before any of its drawing, so that Graphics2D
        // work can run on a machine without a display.
        System.setProperty("java.awt.headless", "true");
    }

    /** Square cells, at most 8 rows and 7 columns (the "r_c" keys of a work's singles). */
    static int[] grid(int w, int h) {
        // The columns come from the aspect ratio and the rows from the columns, which keeps cells
        // near square. For example, a 700x800 page (the 7x8 sheet) gives aspect 0.875, cols
        // round(7.0)=7 and rows round(7/0.875)=8, while a square page gives 7x7.
        double aspect = (double) w / h;
        int cols = Math.max(1, Math.min(7, (int) Math.round(8 * aspect)));
        int rows = Math.max(1, Math.min(8, (int) Math.round(cols / aspect)));
        return new int[]{rows, cols};
    }

    /**
     * Evaluates a page. words: {id, character} of the sheet in reading order; cellUrl: prefix of the
     * cell pictures; wordUrl: prefix of the standard glyphs. Null when no writing is found.
     */
    static JsonObject judge(BufferedImage img, List<String[]> words, String cellUrl, String wordUrl) {
        int w = img.getWidth(), h = img.getHeight();
        int[] lum = new int[w * h];
        int[] hist = new int[256];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = img.getRGB(x, y);
                // Integer luma with weights 299/587/114 per thousand, so l stays within 0..255 and
                // is a valid index into hist.
                int l = (((p >> 16) & 255) * 299 + ((p >> 8) & 255) * 587 + (p & 255) * 114) / 1000;
                lum[y * w + x] = l;
                hist[l]++;
            }
        }
        // Capping at 128 keeps light marks out of the ink. The sheet's grid colour has luma 201,
        // so its lines never count as writing, even when Otsu picks a higher threshold.
        int t = Math.min(otsu(hist, w * h), 128);
        int[] g = grid(w, h);
        int rows = g[0], cols = g[1];
        JsonObject singles = new JsonObject();
        StringBuilder chars = new StringBuilder();
        int n = 0, sum = 0, best = -1, worst = 101;
        String bestChar = "", worstChar = "";
        int[] issues = new int[4];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Integer division spreads any leftover pixels over the cells. The 10% margin on
                // each side then trims grid lines and neighbouring strokes; a 100 px cell keeps
                // its inner 80 px.
                int x0 = c * w / cols, x1 = (c + 1) * w / cols, y0 = r * h / rows, y1 = (r + 1) * h / rows;
                int mx = (x1 - x0) / 10, my = (y1 - y0) / 10;
                x0 += mx; x1 -= mx; y0 += my; y1 -= my;
                int cw = x1 - x0, ch = y1 - y0;
                long cnt = 0, sx = 0, sy = 0;
                // Min starts at the cell size and max at -1, so the first ink pixel sets both. The
                // box is read only in the written branch, where cnt is above zero.
                int minX = cw, maxX = -1, minY = ch, maxY = -1;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        if (lum[y * w + x] <= t) {
                            cnt++;
                            sx += x - x0;
                            sy += y - y0;
                            minX = Math.min(minX, x - x0); maxX = Math.max(maxX, x - x0);
                            minY = Math.min(minY, y - y0); maxY = Math.max(maxY, y - y0);
                        }
                    }
                }
                String key = r + "_" + c;
                // Characters are assigned by reading-order index and wrap around when the grid has
                // more cells than words. words must not be empty, since % 0 throws
                // ArithmeticException.
                String[] word = words.get((r * cols + c) % words.size());
                JsonObject cell = new JsonObject();
                JsonObject review = new JsonObject();
                JsonArray center = new JsonArray(), area = new JsonArray(), structure = new JsonArray();
                cell.addProperty("handwritten", cellUrl + key + ".png");
                cell.addProperty("merge", cellUrl + key + "_m.png");
                double ratio = cnt / (double) (cw * ch);
                // Under 0.4% ink counts as blank: an 80x80 inner cell needs at least 26 of its
                // 6400 pixels. Blank cells get similarity "0", ocr "#" and empty reviews, and are
                // left out of n and every total.
                if (ratio < 0.004) {
                    cell.addProperty("similarity", "0");
                    cell.addProperty("ocr", "#");
                    cell.addProperty("standard", "");
                    cell.addProperty("strokes", "");
                    for (String k : new String[]{"area", "center", "strokes", "structure"}) review.addProperty(k, "");
                } else {
                    // Centroid offset from the cell centre, as a fraction of cell width and
                    // height, in -0.5..0.5.
                    double dx = (sx / (double) cnt) / cw - 0.5, dy = (sy / (double) cnt) / ch - 0.5;
                    double bw = (maxX - minX + 1) / (double) cw, bh = (maxY - minY + 1) / (double) ch;
                    // fill is the share of the cell taken by the ink's bounding box, and density
                    // is the share of that box that is ink.
                    double fill = bw * bh, density = ratio / fill, aspect = bw / bh;
                    // Weighted 35/25/20/20 on centring, fill near 0.45, aspect near 1 (log, so
                    // wide and tall count alike) and density near 0.3. An ideal cell scores 100.
                    // An offset of 0.1 with all else ideal gives 0.35*75+65 = 91.25, rounded to
                    // 91. Terms can go negative, hence the clamp below.
                    double score = 0.35 * (100 - 250 * Math.hypot(dx, dy)) + 0.25 * (100 - 150 * Math.abs(fill - 0.45))
                            + 0.2 * (100 - 60 * Math.abs(Math.log(aspect))) + 0.2 * (100 - 200 * Math.abs(density - 0.3));
                    int sim = (int) Math.max(0, Math.min(100, Math.round(score)));
                    // Vertical word first, then horizontal; an offset within 0.06 of the cell on
                    // an axis adds nothing, and an empty dir means centred.
                    String dir = (dy < -0.06 ? "上" : dy > 0.06 ? "下" : "") + (dx < -0.06 ? "左" : dx > 0.06 ? "右" : "");
                    // Scales the offset to the reported pixel figure, e.g. 0.1 gives 13.
                    int px = (int) Math.round(Math.hypot(dx, dy) * 130);
                    int pct = (int) Math.round(fill * 100);
                    // Each measure falls into one of three bands; the middle band is what the
                    // issue counters below treat as no problem.
                    String size = fill > 0.65 ? "占格偏大" : fill < 0.25 ? "占格偏小" : "占格适中";
                    String shape = aspect > 1.3 ? "结构偏扁" : aspect < 0.77 ? "结构偏长" : "结构匀称";
                    String stroke = density > 0.45 ? "笔画偏粗" : density < 0.15 ? "笔画偏细" : "笔画适中";
                    center.add(dir.isEmpty() ? "重心居中" : "重心偏" + dir);
                    center.add("偏移" + px + "px");
                    area.add(size);
                    area.add(pct + "%");
                    structure.add(shape);
                    structure.add(String.format(Locale.ROOT, "宽高比%.2f", aspect));
                    review.addProperty("center", dir.isEmpty() ? "重心位置准确，继续保持"
                            : "重心偏" + dir + "#" + px + "px#，书写时向格子中心靠拢");
                    review.addProperty("area", "字的外框约占格子的" + pct + "%，"
                            + (fill > 0.65 ? "可以写得收敛一些" : fill < 0.25 ? "可以写得舒展一些" : "大小合适"));
                    review.addProperty("strokes", stroke + (density > 0.45 ? "，运笔放轻" : density < 0.15 ? "，运笔稍加力度" : "，粗细均匀"));
                    review.addProperty("structure", shape + (shape.equals("结构匀称") ? "，比例协调" : "，注意字的宽高比例"));
                    cell.addProperty("similarity", String.valueOf(sim));
                    cell.addProperty("ocr", word[1]);
                    cell.addProperty("standard", wordUrl + word[0] + ".png");
                    cell.addProperty("strokes", stroke);
                    chars.append(word[1]);
                    n++;
                    sum += sim;
                    // Strict comparisons keep the first cell in reading order on ties. The -1 and
                    // 101 starts guarantee that the first written cell sets both, since sim is
                    // within 0..100.
                    if (sim > best) { best = sim; bestChar = word[1]; }
                    if (sim < worst) { worst = sim; worstChar = word[1]; }
                    if (!dir.isEmpty()) issues[0]++;
                    if (!size.equals("占格适中")) issues[1]++;
                    if (!shape.equals("结构匀称")) issues[2]++;
                    if (!stroke.equals("笔画适中")) issues[3]++;
                }
                cell.add("center", center);
                cell.add("area", area);
                cell.add("structure", structure);
                cell.add("single_review", review);
                singles.add(key, cell);
            }
        }
        // No written cell means no evaluation; returning here also keeps the average from dividing
        // by zero.
        if (n == 0) {
            return null;
        }
        // E.g. scores 91 and 80 average 85.5, which rounds to 86 and rates in the top band (85 and
        // above).
        int points = Math.round(sum / (float) n);
        String rate = points >= 85 ? "优秀" : points >= 70 ? "良好" : points >= 50 ? "合格" : "待提高";
        String[] names = {"重心不稳", "大小不当", "结构失衡", "笔画粗细不匀"};
        String[] advice = {"书写时注意把字写在格子中央", "注意字在格子里的大小", "注意字的宽高比例", "运笔力度保持均匀"};
        int worstIssue = 0;
        // The issue found in the most cells wins, with ties going to the earlier type. A zero
        // count here therefore means no cell had any issue.
        for (int i = 1; i < 4; i++) if (issues[i] > issues[worstIssue]) worstIssue = i;
        List<String> comment = new ArrayList<>();
        comment.add("本次共评测" + n + "个字，平均得分" + points + "分，评级：" + rate + "。");
        comment.add("写得最好的是「" + bestChar + "」（" + best + "分），最需要加强的是「" + worstChar + "」（" + worst + "分）。");
        comment.add(issues[worstIssue] == 0 ? "整体书写规范，继续保持！"
                : "有" + issues[worstIssue] + "个字" + names[worstIssue] + "，" + advice[worstIssue] + "。");
        JsonObject out = new JsonObject();
        out.addProperty("rows", rows);
        out.addProperty("cols", cols);
        out.add("singles", singles);
        out.addProperty("chars", chars.toString());
        out.addProperty("ai_points", String.valueOf(points));
        out.addProperty("rate", rate);
        // ai_comment is a string holding the comment lines as JSON array text, not a nested array;
        // ai_points is likewise a string.
        out.addProperty("ai_comment", new Gson().toJson(comment));
        return out;
    }

    /**
     * Otsu's method: for each threshold i it splits pixels into <= i and > i and keeps the i with
     * the largest between-class variance, wB*wF*(meanB-meanF)^2. Strict > keeps the first maximum,
     * and an image of a single luminance returns 0.
     */
    private static int otsu(int[] hist, int total) {
        double sum = 0, sumB = 0, best = -1;
        for (int i = 0; i < 256; i++) sum += i * (double) hist[i];
        int wB = 0, t = 0;
        for (int i = 0; i < 256; i++) {
            wB += hist[i];
            // Leading empty bins have no lower class yet; once every pixel is in the lower class
            // no split remains.
            if (wB == 0) continue;
            int wF = total - wB;
            if (wF == 0) break;
            sumB += i * (double) hist[i];
            double d = sumB / wB - (sum - sumB) / wF;
            double between = (double) wB * wF * d * d;
            if (between > best) {
                best = between;
                t = i;
            }
        }
        return t;
    }

    /** A solid placeholder whose colour follows the name; avatars are a circle. */
    static BufferedImage placeholder(String name) {
        BufferedImage im = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 160);
        // Hue from the low 16 bits of the name's hash, so the same name always gets the same
        // colour; saturation and brightness are fixed.
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.8f)));
        // Any name containing "avatar" gets a circle, with the white fill showing in the corners.
        if (name.contains("avatar")) {
            g.fillOval(0, 0, 160, 160);
        } else {
            g.fillRect(0, 0, 160, 160);
        }
        g.dispose();
        return im;
    }

    /** The practice sheet (light red cells with centre lines); with ink, a page written on it. */
    static BufferedImage sheet(int rows, int cols, Random ink) {
        int s = 100;
        BufferedImage im = new BufferedImage(cols * s, rows * s, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, cols * s, rows * s);
        g.setColor(new Color(0xF2, 0xB8, 0xB8));
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Drawn at s-1 so each cell's border stays inside its own 100 px square.
                g.drawRect(c * s, r * s, s - 1, s - 1);
                g.drawLine(c * s, r * s + s / 2, c * s + s, r * s + s / 2);
                g.drawLine(c * s + s / 2, r * s, c * s + s / 2, r * s + s);
            }
        }
        if (ink != null) {
            g.setColor(new Color(0x20, 0x20, 0x20));
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    // Values 85..99 skip the cell, leaving about 15% of cells blank. A Random with
                    // the same seed redraws the same page.
                    if (ink.nextInt(100) >= 85) continue;
                    // Glyph span 30..69 px, centred up to 15 px off the cell centre, with 2..4
                    // strokes each 4..9 px wide.
                    int size = 30 + ink.nextInt(40);
                    int cx = c * s + s / 2 + ink.nextInt(31) - 15, cy = r * s + s / 2 + ink.nextInt(31) - 15;
                    for (int k = 2 + ink.nextInt(3); k > 0; k--) {
                        g.setStroke(new BasicStroke(4 + ink.nextInt(6), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                        g.drawLine(cx + ink.nextInt(size) - size / 2, cy + ink.nextInt(size) - size / 2,
                                cx + ink.nextInt(size) - size / 2, cy + ink.nextInt(size) - size / 2);
                    }
                }
            }
        }
        g.dispose();
        return im;
    }

    /** One cell of a page; merge draws the cell's centre lines over it. */
    static BufferedImage cell(BufferedImage page, int r, int c, boolean merge) {
        int[] g = grid(page.getWidth(), page.getHeight());
        // Tiles are floor(width/cols) by floor(height/rows). Indices past the last row or column
        // are clamped to it; negative ones are not clamped, so getSubimage throws.
        int w = page.getWidth() / g[1], h = page.getHeight() / g[0];
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = im.createGraphics();
        gr.drawImage(page.getSubimage(Math.min(c, g[1] - 1) * w, Math.min(r, g[0] - 1) * h, w, h), 0, 0, null);
        if (merge) {
            gr.setColor(Color.RED);
            gr.drawLine(w / 2, 0, w / 2, h);
            gr.drawLine(0, h / 2, w, h / 2);
        }
        gr.dispose();
        return im;
    }

    /**
     * Rethrown unchecked so callers need no throws clause.
     */
    static byte[] png(BufferedImage im) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
