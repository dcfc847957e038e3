package app.zennovan;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.json.stream.JsonGenerator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OutputHelpersTest {

	@TempDir
	Path dir;

	private static String writeObject(boolean pretty) {
		StringWriter text = new StringWriter();
		JsonGenerator gen = new SimpleJsonGeneratorFactory(Map.of(), pretty, new JsonBufferPool()).createGenerator(text);
		gen.writeStartObject().write("label", "Zone \"A\"").write("channels", 3)
				.writeStartArray("flags").write(true).writeNull().writeEnd().writeEnd().close();
		return text.toString();
	}

	@Test
	void jsonGeneratorWritesSmallObject() {
		assertEquals("{\"label\":\"Zone \\\"A\\\"\",\"channels\":3,\"flags\":[true,null]}", writeObject(false));
		assertEquals("{\n    \"label\": \"Zone \\\"A\\\"\",\n    \"channels\": 3,\n    \"flags\": [\n        true,\n        null\n    ]\n}",
				writeObject(true));
	}

	@Test
	void littleEndianFileWritesLowByteFirst() throws Exception {
		File file = dir.resolve("le.bin").toFile();
		try (LittleEndianFile out = new LittleEndianFile(file)) {
			out.writeIntLittleEndian(0x01020304);
			out.writeShortLittleEndian((short) 0x0506);
		}
		assertArrayEquals(new byte[] { 4, 3, 2, 1, 6, 5 }, Files.readAllBytes(file.toPath()));
	}
}
