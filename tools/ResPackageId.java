/*
 * Moves resource ids from package 0x7f to 0x3f by patching bytes in place. main first rewrites the
 * resource zip: rewriteTable walks resources.arsc chunk by chunk and rewriteXml walks each binary
 * XML file, and both hand the fields that can hold an id to fixValue or fixId. main then replaces
 * the text 0x7f in each .java file under the R source folder. A patch never changes a byte count,
 * so chunk sizes, offsets and entry lengths stay valid.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step after aapt: aapt always gives the app's resources package id 0x7f, while the library
 * names some of its resources by number with package id 0x3f. This moves the package to 0x3f in
 * the resource apk (resources.arsc and every compiled XML file) and in the generated R sources.
 * Usage: java tools/ResPackageId.java target/z.td.ap_ target/generated-sources/r
 */
public class ResPackageId {

    /**
     * Only the top byte of an id is the package id, so fixId replaces just that byte: 0x7f010005
     * becomes 0x3f010005, and a framework id such as 0x01010000 is left alone.
     */
    private static final int FROM = 0x7f, TO = 0x3f;

    private static final int RES_XML = 0x0003;
    private static final int RES_XML_START_ELEMENT = 0x0102, RES_XML_CDATA = 0x0104, RES_XML_RESOURCE_MAP = 0x0180;
    private static final int RES_TABLE_PACKAGE = 0x0200, RES_TABLE_TYPE = 0x0201;
    private static final int TYPE_REFERENCE = 0x01, TYPE_ATTRIBUTE = 0x02;
    private static final int TYPE_DYNAMIC_REFERENCE = 0x07, TYPE_DYNAMIC_ATTRIBUTE = 0x08;
    private static final int FLAG_COMPLEX = 0x0001;

    public static void main(String[] args) throws IOException {
        rewriteApk(Paths.get(args[0]));
        try (Stream<Path> sources = Files.walk(Paths.get(args[1]))) {
            for (Path source : (Iterable<Path>) sources.filter(p -> p.toString().endsWith(".java"))::iterator) {
                String text = new String(Files.readAllBytes(source), StandardCharsets.UTF_8);
                // This is a plain substring replace, so a constant such as 0x7f0a0001 becomes
                // 0x3f0a0001 and matches the patched apk.
                Files.write(source, text.replace("0x7f", "0x3f").getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void rewriteApk(Path apk) throws IOException {
        // The new zip goes to a sibling .tmp file because the source zip is still open for
        // reading. The move over the original runs only after the try block has closed both files.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            List<? extends ZipEntry> entries = new ArrayList<>(Collections.list(in.entries()));
            for (ZipEntry entry : entries) {
                byte[] data;
                try (InputStream is = in.getInputStream(entry)) {
                    data = is.readAllBytes();
                }
                ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    rewriteTable(buf);
                } else if (entry.getName().endsWith(".xml") && data.length > 8 && buf.getShort(0) == RES_XML) {
                    rewriteXml(buf);
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // For a STORED entry, ZipOutputStream needs the size, compressed size and CRC
                // before putNextEntry. The length is unchanged, but the patched bytes need a fresh
                // CRC.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    /** resources.arsc: the package chunk's id and every reference into the package. */
    private static void rewriteTable(ByteBuffer buf) {
        int tableHeaderSize = buf.getShort(2) & 0xffff;
        int end = buf.getInt(4);
        for (int pos = tableHeaderSize; pos < end; pos += buf.getInt(pos + 4)) {
            if ((buf.getShort(pos) & 0xffff) != RES_TABLE_PACKAGE) {
                continue;
            }
            // The package id is the 32-bit field after the 8-byte chunk header. Only a package
            // with id 0x7f is renumbered, but the type chunks of every package are still scanned.
            if (buf.getInt(pos + 8) == FROM) {
                buf.putInt(pos + 8, TO);
            }
            int pkgEnd = pos + buf.getInt(pos + 4);
            for (int c = pos + (buf.getShort(pos + 2) & 0xffff); c < pkgEnd; c += buf.getInt(c + 4)) {
                if ((buf.getShort(c) & 0xffff) == RES_TABLE_TYPE) {
                    rewriteType(buf, c);
                }
            }
        }
    }

    private static void rewriteType(ByteBuffer buf, int chunk) {
        int headerSize = buf.getShort(chunk + 2) & 0xffff;
        // The entry count sits at offset 12 and the chunk-relative start of the entry data at 16.
        // One 32-bit offset per entry follows the header.
        int entryCount = buf.getInt(chunk + 12);
        int entriesStart = chunk + buf.getInt(chunk + 16);
        for (int i = 0; i < entryCount; i++) {
            int offset = buf.getInt(chunk + headerSize + i * 4);
            // An offset of -1 marks an entry this configuration does not define.
            if (offset == -1) {
                continue;
            }
            int entry = entriesStart + offset;
            int size = buf.getShort(entry) & 0xffff;
            int flags = buf.getShort(entry + 2) & 0xffff;
            // A complex entry has a parent reference at 8, a map count at 12, and then 12-byte
            // maps. Each map is a 4-byte name id followed by an 8-byte Res_value. A simple entry
            // has one Res_value right after its header.
            if ((flags & FLAG_COMPLEX) != 0) {
                fixId(buf, entry + 8);
                int count = buf.getInt(entry + 12);
                int map = entry + size;
                for (int m = 0; m < count; m++, map += 12) {
                    fixId(buf, map);
                    fixValue(buf, map + 4);
                }
            } else {
                fixValue(buf, entry + size);
            }
        }
    }

    /** A compiled XML file: its attribute resource-id map and each attribute's typed value. */
    private static void rewriteXml(ByteBuffer buf) {
        int end = buf.getInt(4);
        for (int pos = buf.getShort(2) & 0xffff; pos < end; pos += buf.getInt(pos + 4)) {
            int type = buf.getShort(pos) & 0xffff;
            int headerSize = buf.getShort(pos + 2) & 0xffff;
            int size = buf.getInt(pos + 4);
            if (type == RES_XML_RESOURCE_MAP) {
                for (int id = pos + headerSize; id < pos + size; id += 4) {
                    fixId(buf, id);
                }
            } else if (type == RES_XML_START_ELEMENT) {
                int ext = pos + headerSize;
                // In the attribute extension, attributeStart and attributeSize sit at 8 and 10 and
                // the count at 12. Each attribute's typed value is 12 bytes in, after its
                // namespace, name and raw value indices.
                int attributeStart = buf.getShort(ext + 8) & 0xffff;
                int attributeSize = buf.getShort(ext + 10) & 0xffff;
                int attributeCount = buf.getShort(ext + 12) & 0xffff;
                for (int a = 0; a < attributeCount; a++) {
                    fixValue(buf, ext + attributeStart + a * attributeSize + 12);
                }
            } else if (type == RES_XML_CDATA) {
                fixValue(buf, pos + headerSize + 4);
            }
        }
    }

    /** A Res_value: size(2) res0(1) dataType(1) data(4). */
    private static void fixValue(ByteBuffer buf, int value) {
        // Only reference and attribute types carry an id in data. An integer or color that happens
        // to be 0x7f000000 therefore keeps its bits.
        int dataType = buf.get(value + 3) & 0xff;
        if (dataType == TYPE_REFERENCE || dataType == TYPE_ATTRIBUTE
                || dataType == TYPE_DYNAMIC_REFERENCE || dataType == TYPE_DYNAMIC_ATTRIBUTE) {
            fixId(buf, value + 4);
        }
    }

    private static void fixId(ByteBuffer buf, int at) {
        int id = buf.getInt(at);
        if (id >>> 24 == FROM) {
            buf.putInt(at, (TO << 24) | (id & 0x00ffffff));
        }
    }
}
