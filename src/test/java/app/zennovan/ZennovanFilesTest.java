package app.zennovan;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZennovanFilesTest {

	@TempDir
	Path dir;

	private static ChannelCategory codeplug() {
		ChannelCategory parms = new ChannelCategory();
		parms.addConventionalSystem(0);
		parms.addTrunkingSystem(1);
		parms.addZone(0);
		parms.addConventionalChannelToZone(0, 0);
		parms.addTrunkingChannelToZone(0, 1);
		// A channel whose parameters all hold their defaults is not written
		parms.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY, 155.0);
		parms.setTrunkingChannelParameter(0, 1, Channel2.TrunkTalkgroupFieldIds.LABEL, "Dispatch");
		return parms;
	}

	private static void edit(ChannelCategory parms) {
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.BACKLIGHT_DURATION, 7);
		parms.setConventionalSystemParameter(0, ConvSystem.ConventionalParameter.P25_UID, 1234);
		parms.setTrunkingSystemParameter(1, ZennovanParameters.ParameterId.UNIT_ID, 4321);
		parms.setZoneParameter(0, Zone.ZoneParameter.LABEL, "North");
		parms.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY, 451.125);
		ConvSystem.StatusUpdateEntry status = new ConvSystem.StatusUpdateEntry();
		status.setLabel("En route");
		status.setNumber(200);
		parms.addConventionalSystemListParameter(0, ConvSystem.ConventionalParameter.STATUS_UPDATE_ALIAS_LIST_ENTRY, status);
		ZennovanParameters.AnnouncementGroupEntry group = new ZennovanParameters.AnnouncementGroupEntry();
		group.setAlias("County Fire All");
		group.setTalkgroup(new ZennovanParameters.TalkgroupIdentity(1201));
		group.setEncryption(ZennovanParameters.EncryptionMode.CLEAR);
		parms.addTrunkingSystemListParameter(1, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY, group);
	}

	private static void assertEdited(ChannelCategory parms) {
		assertEquals(7, parms.getGlobalParameter(ZennoVan.ZennoVanParameter.BACKLIGHT_DURATION));
		assertEquals(1234, parms.getConventionalSystemParameter(0, ConvSystem.ConventionalParameter.P25_UID));
		assertEquals(4321, parms.getTrunkingSystemParameter(1, ZennovanParameters.ParameterId.UNIT_ID));
		assertEquals("North", parms.getZoneParameter(0, Zone.ZoneParameter.LABEL).toString().trim());
		assertEquals(451.125, (Double) parms.getConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY), 1e-6);
		assertTrue(parms.isTrunkingSystem(1));
		assertTrue(parms.isZoneChannelPresent(0, 1));
		// a status number above 127 and an announcement group alias of 14 or more characters come back as saved
		assertEquals(200, ((ConvSystem.StatusUpdateEntry) parms.getConventionalSystemListParameter(0, ConvSystem.ConventionalParameter.STATUS_UPDATE_ALIAS_LIST_ENTRY, 0)).getNumber());
		assertEquals("County Fire All", ((ZennovanParameters.AnnouncementGroupEntry) parms.getTrunkingSystemListParameter(1, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY, 0)).getAlias().trim());
	}

	@Test
	void plainFileKeepsEditsThroughSaveAndOpen() throws Exception {
		File plain = dir.resolve("parms.neo").toFile();
		Files.write(plain.toPath(), ZennovanFiles.serialize(codeplug()));
		ChannelCategory opened = new ChannelCategory();
		assertTrue(ZennovanFiles.loadFile(plain, opened));
		edit(opened);

		File saved = dir.resolve("edited").toFile();
		assertTrue(ZennovanFiles.saveFile(saved, opened));
		ChannelCategory reopened = new ChannelCategory();
		assertTrue(ZennovanFiles.loadFile(new File(saved.getPath() + ".neo"), reopened));
		assertEdited(reopened);
	}

	@Test
	void encryptedFileKeepsRsiBlockAndRefusesDamagedHeader() throws Exception {
		ChannelCategory parms = codeplug();
		edit(parms);
		parms.setRsi(0x123456);
		File file = dir.resolve("radio.neo").toFile();
		assertTrue(ZennovanFiles.saveFileDefaultKey(file, parms));

		ChannelCategory opened = new ChannelCategory();
		assertTrue(ZennovanFiles.loadFile(file, opened));
		assertEdited(opened);
		assertEquals(0x123456, opened.getRsi());

		byte[] bytes = Files.readAllBytes(file.toPath());
		bytes[10] ^= 0x55;
		Files.write(file.toPath(), bytes);
		assertFalse(ZennovanFiles.loadFile(file, new ChannelCategory()));

		Files.write(file.toPath(), new byte[] {'X', 'Y', 'Z', 0});
		assertFalse(ZennovanFiles.loadFile(file, new ChannelCategory()));
	}

	@Test
	void trunkingSystemWithoutSystemKeyIsForeignUnlessReceiveOnly() {
		ChannelCategory parms = codeplug();
		parms.refreshTrunkingSystemLockouts();
		assertTrue(parms.isTrunkingSystemEnabled(1), "no key: foreign, read-only");

		parms.setTrunkingSystemParameter(1, ZennovanParameters.ParameterId.RX_ONLY, true);
		parms.refreshTrunkingSystemLockouts();
		assertFalse(parms.isTrunkingSystemEnabled(1), "receive-only systems need no key");
		assertFalse(parms.isTrunkingSystemEnabled(0), "conventional systems are never foreign");
	}

	@Test
	void invalidValuesAndFullListsAreRefused() {
		ChannelCategory parms = codeplug();
		parms.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY, 451.125);
		parms.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY, 200.0);
		assertEquals(451.125, (Double) parms.getConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY), 1e-6);
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.BACKLIGHT_DURATION, "long");
		assertEquals(3, parms.getGlobalParameter(ZennoVan.ZennoVanParameter.BACKLIGHT_DURATION));

		ConvSystem.ConventionalParameter nacs = ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY;
		Object entry = nacs.defaultValue;
		for (int i = 0; i < ConvSystem.MAX_NAC_ENTRIES + 3; i++)
			parms.addConventionalSystemListParameter(0, nacs, entry);
		assertEquals(ConvSystem.MAX_NAC_ENTRIES, parms.getConventionalSystemParameterCount(0, nacs));

		for (int i = 0; i < ChannelCategory.MAX_SYSTEMS; i++)
			parms.addConventionalSystem(i);
		assertEquals(ChannelCategory.MAX_SYSTEMS, parms.getSystemCount());
		assertFalse(parms.addConventionalSystem(ChannelCategory.MAX_SYSTEMS - 1));
	}
}
