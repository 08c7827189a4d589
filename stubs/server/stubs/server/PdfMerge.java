/*
 * Merges PDFs by rewriting their objects as text. Regular expressions find each input's objects,
 * and every object number is shifted by a running base so that numbers from different inputs don't
 * collide. The objects are written after a new catalog (object 1) and page tree (object 2), which
 * lists every input's pages in tree order. collect walks each input's page tree from its catalog,
 * recording the pages and any MediaBox, CropBox, Resources or Rotate values they inherit but don't
 * set, and these values are copied into the page dictionaries. Offsets are recorded during writing
 * to build a fresh cross-reference table and trailer.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Joins the pages of PDFs into one PDF, for {@link ApplianceServer}'s document merge. Handles PDFs with
 * a classic cross-reference table; compressed object streams and encrypted files are refused.
 */
final class PdfMerge {

    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R\\b");
    private static final Pattern STREAM = Pattern.compile(">>\\s*stream\\r?\\n");
    private static final String[] INHERITED = {"MediaBox", "CropBox", "Resources", "Rotate"};

    private PdfMerge() {
    }

    static byte[] merge(List<byte[]> pdfs) {
        Map<Integer, String> out = new TreeMap<>();
        List<Integer> kids = new ArrayList<>();
        int base = 3; // 1 = catalog, 2 = page tree
        for (byte[] pdf : pdfs) {
            String s = new String(pdf, StandardCharsets.ISO_8859_1);
            if (s.contains("/ObjStm") || s.contains("/Encrypt")) throw new IllegalArgumentException("unsupported PDF");
            Map<Integer, String> objs = new TreeMap<>();
            Matcher m = OBJ.matcher(s);
            int from = 0;
            while (m.find(from)) {
                int end = s.indexOf("endobj", m.end());
                if (end < 0) break;
                objs.put(Integer.parseInt(m.group(1)), s.substring(m.end(), end).trim());
                from = end + 6;
            }
            Matcher root = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R").matcher(s);
            int rootNum = -1;
            while (root.find()) rootNum = Integer.parseInt(root.group(1));
            String catalog = objs.get(rootNum);
            Matcher pages = catalog == null ? null : Pattern.compile("/Pages\\s+(\\d+)\\s+\\d+\\s+R").matcher(catalog);
            if (pages == null || !pages.find()) throw new IllegalArgumentException("no page tree");
            List<Integer> pageNums = new ArrayList<>();
            Map<Integer, String> inherited = new TreeMap<>();
            collect(objs, Integer.parseInt(pages.group(1)), new TreeMap<>(), pageNums, inherited, 0);
            int max = 0;
            for (Map.Entry<Integer, String> e : objs.entrySet()) {
                max = Math.max(max, e.getKey());
                String body = renumber(e.getValue(), base);
                if (pageNums.contains(e.getKey())) {
                    body = body.replaceFirst("/Parent\\s+\\d+\\s+\\d+\\s+R", "/Parent 2 0 R");
                    String extra = inherited.get(e.getKey());
                    if (!extra.isEmpty()) body = body.replaceFirst("<<", Matcher.quoteReplacement("<<" + renumber(extra, base)));
                }
                out.put(e.getKey() + base, body);
            }
            for (int p : pageNums) kids.add(p + base);
            base += max + 1;
        }
        StringBuilder kidsText = new StringBuilder();
        for (int k : kids) kidsText.append(k).append(" 0 R ");
        out.put(1, "<< /Type /Catalog /Pages 2 0 R >>");
        out.put(2, "<< /Type /Pages /Kids [ " + kidsText + "] /Count " + kids.size() + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        int size = base;
        long[] offsets = new long[size];
        for (Map.Entry<Integer, String> e : out.entrySet()) {
            offsets[e.getKey()] = pdf.length();
            pdf.append(e.getKey()).append(" 0 obj\n").append(e.getValue()).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(size).append("\n0000000000 65535 f \n");
        for (int i = 1; i < size; i++) {
            pdf.append(offsets[i] == 0 ? "0000000000 65535 f \n" : String.format("%010d 00000 n \n", offsets[i]));
        }
        pdf.append("trailer\n<< /Size ").append(size).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Walks the page tree in order, noting for each page the inherited attributes it lacks. */
    private static void collect(Map<Integer, String> objs, int num, Map<String, String> inherit,
                                List<Integer> pages, Map<Integer, String> missing, int depth) {
        String body = objs.get(num);
        if (body == null || depth > 50) return;
        String dict = dictPart(body);
        Map<String, String> here = new TreeMap<>(inherit);
        for (String key : INHERITED) {
            Matcher m = Pattern.compile("/" + key + "\\s*(\\[[^\\]]*\\]|<<.*?>>|\\d+\\s+\\d+\\s+R|-?\\d+)", Pattern.DOTALL).matcher(dict);
            if (m.find()) here.put(key, m.group(1));
        }
        if (Pattern.compile("/Type\\s*/Pages\\b").matcher(dict).find()) {
            Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(dict);
            if (!kids.find()) return;
            Matcher ref = REF.matcher(kids.group(1));
            while (ref.find()) collect(objs, Integer.parseInt(ref.group(1)), here, pages, missing, depth + 1);
        } else {
            StringBuilder extra = new StringBuilder();
            for (Map.Entry<String, String> e : here.entrySet()) {
                if (!dict.contains("/" + e.getKey())) extra.append(" /").append(e.getKey()).append(' ').append(e.getValue());
            }
            pages.add(num);
            missing.put(num, extra.toString());
        }
    }

    private static String dictPart(String body) {
        Matcher m = STREAM.matcher(body);
        return m.find() ? body.substring(0, m.start() + 2) : body;
    }

    /** Shifts object references in the dictionary part; stream data is left as it is. */
    private static String renumber(String body, int base) {
        Matcher s = STREAM.matcher(body);
        int cut = s.find() ? s.start() : body.length();
        Matcher m = REF.matcher(body.substring(0, cut));
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, (Integer.parseInt(m.group(1)) + base) + " 0 R");
        m.appendTail(sb);
        return sb + body.substring(cut);
    }
}
