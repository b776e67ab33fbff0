/*
 * Part of the stand-in for the app's conversion server (see StubServer): the conversions, done for
 * real with PDFBox 3 and POI 5. From PDF: the text per page / per line (PDFTextStripper) into
 * txt, html (<pre>), docx (a paragraph per line, a page break per page), xlsx (a row per line),
 * pptx (a slide per page); pdf2img renders every page at 60 dpi into a zip of PNGs. To PDF: the
 * text of the Word/Excel/PowerPoint file (doc/docx, xls/xlsx, ppt/pptx) in Helvetica, non-Latin-1
 * characters as '?'; jpeg2pdf puts the image (JPEG, PNG, ...) on an A4 page. Anything unreadable throws.
 */
package stubserver;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.sl.extractor.SlideShowExtractor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

import javax.imageio.ImageIO;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Converters {
    private Converters() {
    }

    /** Converts in (the uploaded file) by format; name is the result's file name. */
    static byte[] convert(String format, byte[] in, String name) throws IOException {
        String base = name.substring(0, name.lastIndexOf('.'));
        switch (format) {
            case "word2pdf": case "excel2pdf": case "ppt2pdf":
                return textToPdf(officeText(format.substring(0, format.indexOf('2')), in));
            case "jpeg2pdf":
                return imageToPdf(in, name);
        }
        try (PDDocument pdf = Loader.loadPDF(in)) {
            if (format.equals("pdf2img")) return pagesToZip(pdf, base);
            List<String> pages = new ArrayList<>();
            PDFTextStripper stripper = new PDFTextStripper();
            for (int i = 1; i <= pdf.getNumberOfPages(); i++) {
                stripper.setStartPage(i);
                stripper.setEndPage(i);
                pages.add(xmlSafe(stripper.getText(pdf)));
            }
            switch (format) {
                case "pdf2txt": return String.join("\n", pages).getBytes(StandardCharsets.UTF_8);
                case "pdf2html": return html(pages, base);
                case "pdf2word": return docx(pages);
                case "pdf2excel": return xlsx(pages);
                case "pdf2ppt": return pptx(pages);
                default: throw new IOException("unknown format " + format);
            }
        }
    }

    static byte[] html(List<String> pages, String title) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(StubServer.esc(title)).append("</title></head><body>\n");
        for (int i = 0; i < pages.size(); i++) {
            b.append(i > 0 ? "<hr>\n" : "").append("<pre>").append(StubServer.esc(pages.get(i))).append("</pre>\n");
        }
        return b.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] docx(List<String> pages) throws IOException {
        try (XWPFDocument doc = new XWPFDocument()) {
            for (int i = 0; i < pages.size(); i++) {
                String[] lines = lines(pages.get(i));
                for (int j = 0; j < lines.length; j++) {
                    XWPFParagraph p = doc.createParagraph();
                    p.setPageBreak(i > 0 && j == 0);
                    p.createRun().setText(lines[j]);
                }
            }
            return save(doc::write);
        }
    }

    static byte[] xlsx(List<String> pages) throws IOException {
        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            XSSFSheet sheet = wb.createSheet("PDF");
            int r = 0;
            for (String page : pages) {
                for (String line : lines(page)) {
                    if (line.trim().isEmpty()) continue;
                    sheet.createRow(r++).createCell(0).setCellValue(line.length() > 32767 ? line.substring(0, 32767) : line);
                }
            }
            sheet.setColumnWidth(0, 100 * 256);
            return save(wb::write);
        }
    }

    static byte[] pptx(List<String> pages) throws IOException {
        try (XMLSlideShow ppt = new XMLSlideShow()) {
            java.awt.Dimension size = ppt.getPageSize();
            for (String page : pages) {
                XSLFSlide slide = ppt.createSlide();
                XSLFTextBox box = slide.createTextBox();
                box.setAnchor(new Rectangle2D.Double(36, 36, size.width - 72, size.height - 72));
                box.setText(page.replace("\r", "").trim());
            }
            return save(ppt::write);
        }
    }

    static byte[] pagesToZip(PDDocument pdf, String base) throws IOException {
        PDFRenderer renderer = new PDFRenderer(pdf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out, StandardCharsets.UTF_8)) {
            for (int i = 0; i < pdf.getNumberOfPages(); i++) {
                zip.putNextEntry(new ZipEntry(base + "-" + (i + 1) + ".png"));
                ImageIO.write(renderer.renderImageWithDPI(i, 60, ImageType.RGB), "png", zip);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** The text of a Word (kind "word"), Excel ("excel") or PowerPoint ("ppt") file, old or OOXML. */
    static String officeText(String kind, byte[] in) throws IOException {
        FileMagic magic = FileMagic.valueOf(in);
        boolean ooxml = magic == FileMagic.OOXML;
        if (!ooxml && magic != FileMagic.OLE2) throw new IOException("not an Office file (" + magic + ")");
        ByteArrayInputStream s = new ByteArrayInputStream(in);
        switch (kind) {
            case "word":
                if (ooxml) {
                    try (XWPFWordExtractor x = new XWPFWordExtractor(new XWPFDocument(s))) {
                        return x.getText();
                    }
                }
                try (WordExtractor x = new WordExtractor(s)) {
                    return x.getText();
                }
            case "excel":
                try (Workbook wb = ooxml ? new XSSFWorkbook(s) : new HSSFWorkbook(s)) {
                    DataFormatter fmt = new DataFormatter();
                    fmt.setUseCachedValuesForFormulaCells(true);
                    StringBuilder b = new StringBuilder();
                    for (Sheet sheet : wb) {
                        b.append(sheet.getSheetName()).append('\n');
                        for (Row row : sheet) {
                            StringBuilder line = new StringBuilder();
                            for (Cell cell : row) line.append(line.length() > 0 ? "    " : "").append(fmt.formatCellValue(cell));
                            b.append(line).append('\n');
                        }
                        b.append('\n');
                    }
                    return b.toString();
                }
            default:
                if (ooxml) {
                    try (SlideShowExtractor<?, ?> x = new SlideShowExtractor<>(new XMLSlideShow(s))) {
                        return x.getText();
                    }
                }
                try (SlideShowExtractor<?, ?> x = new SlideShowExtractor<>(new HSLFSlideShow(s))) {
                    return x.getText();
                }
        }
    }

    /** Writes text on A4 pages in Helvetica 11 pt, wrapping long lines; characters it can't show become '?'. */
    static byte[] textToPdf(String text) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            float size = 11, leading = 14, margin = 50;
            PDRectangle a4 = PDRectangle.A4;
            float width = a4.getWidth() - 2 * margin, top = a4.getHeight() - margin;
            List<String> out = new ArrayList<>();
            for (String line : lines(text)) wrap(latin1(line), font, size, width, out);
            while (!out.isEmpty() && out.get(out.size() - 1).isEmpty()) out.remove(out.size() - 1);
            PDPageContentStream cs = null;
            float y = 0;
            for (String line : out) {
                if (cs == null || y < margin) {
                    if (cs != null) {
                        cs.endText();
                        cs.close();
                    }
                    PDPage page = new PDPage(a4);
                    doc.addPage(page);
                    cs = new PDPageContentStream(doc, page);
                    cs.beginText();
                    cs.setFont(font, size);
                    cs.setLeading(leading);
                    cs.newLineAtOffset(margin, top);
                    y = top;
                }
                cs.showText(line);
                cs.newLine();
                y -= leading;
            }
            if (cs == null) {
                doc.addPage(new PDPage(a4));
            } else {
                cs.endText();
                cs.close();
            }
            return save(doc::save);
        }
    }

    static byte[] imageToPdf(byte[] in, String name) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDImageXObject img;
            try {
                img = PDImageXObject.createFromByteArray(doc, in, name);
            } catch (IllegalArgumentException e) {
                throw new IOException("not an image: " + e.getMessage());
            }
            PDRectangle a4 = PDRectangle.A4;
            float margin = 36, w = a4.getWidth() - 2 * margin, h = a4.getHeight() - 2 * margin;
            float scale = Math.min(1, Math.min(w / img.getWidth(), h / img.getHeight()));
            float iw = img.getWidth() * scale, ih = img.getHeight() * scale;
            PDPage page = new PDPage(a4);
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.drawImage(img, (a4.getWidth() - iw) / 2, (a4.getHeight() - ih) / 2, iw, ih);
            }
            return save(doc::save);
        }
    }

    static void wrap(String line, PDType1Font font, float size, float width, List<String> out) throws IOException {
        String cur = "";
        for (String word : line.split(" ", -1)) {
            String cand = cur.isEmpty() ? word : cur + " " + word;
            if (width(cand, font, size) <= width) {
                cur = cand;
                continue;
            }
            if (!cur.isEmpty()) out.add(cur);
            while (width(word, font, size) > width) {
                int n = 1;
                while (n < word.length() && width(word.substring(0, n + 1), font, size) <= width) n++;
                out.add(word.substring(0, n));
                word = word.substring(n);
            }
            cur = word;
        }
        out.add(cur);
    }

    static float width(String s, PDType1Font font, float size) throws IOException {
        return font.getStringWidth(s) / 1000 * size;
    }

    /** Tabs to spaces, control characters dropped, anything outside Latin-1 as '?'. */
    static String latin1(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '\t') b.append("    ");
            else if (c >= 0x20 && c < 0x7f || c >= 0xa0 && c <= 0xff) b.append(c);
            else if (c >= 0x100 && !Character.isLowSurrogate(c)) b.append('?');
        }
        return b.toString();
    }

    /** Drops characters XML 1.0 can't hold (PDF text can carry them; docx/xlsx/pptx can't). */
    static String xmlSafe(String s) {
        return s.replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F\\uFFFE\\uFFFF]", "")
                .replaceAll("[\\uD800-\\uDBFF](?![\\uDC00-\\uDFFF])|(?<![\\uD800-\\uDBFF])[\\uDC00-\\uDFFF]", "");
    }

    static String[] lines(String s) {
        return s.split("\r\n|\r|\n");
    }

    interface Writer {
        void write(java.io.OutputStream out) throws IOException;
    }

    static byte[] save(Writer w) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        w.write(out);
        return out.toByteArray();
    }
}
