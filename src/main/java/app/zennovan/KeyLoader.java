package app.zennovan;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.shape.Rectangle;

import app.zennovan.Preferences2.AskStatus;
import app.zennovan.Preferences2.PrefKey;

public class KeyLoader {
    private static final AppLogger LOG = new AppLogger(KeyLoader.class);

    private static ArrayList<ChannelSource> pendingKeys;
    private static ArrayList<FilePermission> expiredPermissions;
    private static ArrayList<ChannelSource> failedKeys;

    public enum KeyResult {
        NONE,
        LEGACY,
        ASK_SOFTWARE,
        ASK_USB
    }

    static {
        pendingKeys = new ArrayList<>();
        expiredPermissions = new ArrayList<>();
        failedKeys = new ArrayList<>();
    }

    public static ArrayList<ChannelSource> getPendingKeys()
    {
        return pendingKeys;
    }
    public static ArrayList<FilePermission> getExpiredPermissions()
    {
        return expiredPermissions;
    }
    public static ArrayList<ChannelSource> getFailedKeys() { return failedKeys; }


    public static boolean loadUsbKeys(boolean stealthMode, final Rectangle bounds)
    {
        return loadKeys(null, stealthMode, bounds);
    }

    public static File chooseAndLoadKeys(File savedDirectory, boolean isLegacy, final Rectangle bounds)
    {
        File keyDir;
        try {
            if (!isLegacy) {
                keyDir = Dialogs.chooseDirectory("Load ASK", savedDirectory, bounds);
                if (keyDir != null) {
                    KeyStore.reset();
                    if (loadKeys(keyDir, false, bounds))
                        return keyDir;
                }
                return null;
            }
            keyDir = Dialogs.chooseDirectory("Load Legacy Keys", savedDirectory, bounds);
            if (keyDir == null) {
                return null;
            }

            KeyStore.reset();

            if (!loadLegacyKeys(keyDir, false, bounds)) {
                return null;
            }

        } catch (Exception e) {
            LOG.warn("Invalid File Loaded.");
            Dialogs.showAlert("Invalid File Selected.", "File Load Error", "Error", bounds, Alert.AlertType.WARNING);
            return null;
        }

        return keyDir;
    }

    public static boolean loadUsbKey(boolean stealthMode, Rectangle bounds) { return loadUsbKeys(stealthMode, bounds); }
    public static boolean loadSoftwareKey(File keyDir, boolean stealthMode, Rectangle bounds) { return loadKeys(keyDir, stealthMode, bounds); }
    public static boolean loadLegacyKey(File keyDir, boolean stealthMode, Rectangle bounds) { return loadLegacyKeys(keyDir, stealthMode, bounds); }
    public static File chooseKeyFile(File savedDirectory, boolean isLegacy, Rectangle bounds) { return chooseAndLoadKeys(savedDirectory, isLegacy, bounds); }
    public static void resetPermissions() { resetAll(); }
    public static String getActiveKey() { return describeLastKeyUsed(); }

    public static boolean validateAndApplyKey(ChannelSource askParms, boolean stealthMode, final Rectangle bounds)
    {
        boolean success = false;
        Optional<FilePermission> opt = KeyStore.loadPermissions(askParms.getKeyBytes(), askParms.getSourceFile(), askParms.getDataFile(),
                askParms.getAesBytes(), askParms.getPasswordBytes());
        switch (KeyStore.getLastStatus()) {
            case INVALID_PERMS:
                if (!stealthMode)
                    Dialogs.showAlert("Invalid permissions file", "Permissions Error", "Error", bounds, Alert.AlertType.ERROR);
                else
                    Preferences2.addBootMessage(AskStatus.ASK_INVALID_PERMS.ordinal());
                break;

            case KEYS_EXPIRED:
                 if (!stealthMode) {
                    if (opt.isPresent()) {
                        String expiryDate = opt.get().getExpiryDate();
                        Dialogs.showAlert("Keys Expired on: " + expiryDate, "System Key Out Of Date: " +
                                (opt.get().getDataFile() == null ? opt.get().getSourceFile().getName() : opt.get().getDataFile().getAbsolutePath()), "Error", bounds, Alert.AlertType.ERROR);
                    } else {
                        Dialogs.showAlert("Keys Expired!", "System Keys Out Of Date", "Error", bounds, Alert.AlertType.ERROR);
                    }
                 } else {
                     expiredPermissions.add(opt.isPresent() ? opt.get() : null);
                     Preferences2.addBootMessage(AskStatus.ASK_EXPIRED.ordinal());
                 }
                break;

            case NO_ERROR:
                success = true;
                break;
        }

        return success;
    }


    public static void resetAll()
    {
        KeyStore.reset();
        PendingKey.reset();
        KeyFileReader.reset();
    }

    private static FilePermission parsePermission(final byte[] payload)
    {
        FilePermission askParm = new FilePermission();
        askParm.setWacnID(ToneUtils.toIntFrom3(payload[0], payload[1], payload[2]));
        askParm.setSystemID(ToneUtils.toInt(payload[3], payload[4]));
        askParm.setSlot((byte)-1);

        return askParm;
    }

    public static ArrayList<FilePermission> loadPermissionsFromMasterKey(TalkGroupEntry masterKey) {
        ArrayList<FilePermission> perms = new ArrayList<>();
        byte[] aesLong = CryptoUtil.decrypt(masterKey.getMasterKeyEnc(), CryptoUtil.deriveKey(masterKey.getPasswordBytes(), masterKey.getHashBytes()));
        byte[] aes = new byte[32];
        System.arraycopy(aesLong, 0, aes, 0, aes.length);
        // each system's permissions are stored as a 288-byte encrypted block
        int systemCount = masterKey.getEncryptedPayloads().length / 288;
        int index = 0;
        byte[] allEncryptedPayloads = masterKey.getEncryptedPayloads();
        byte[] payloadEnc =  new byte[288];
       for (int i = 0; i < systemCount; i++) {
            System.arraycopy(allEncryptedPayloads, index, payloadEnc, 0, payloadEnc.length);
            index += payloadEnc.length;
            byte[] payload = CryptoUtil.decryptBlock(payloadEnc, aes);
            masterKey.setPlainPayload(payload, 0, payload.length);
            FilePermission masterPerm = parsePermission(payload);
            masterPerm.setDataFile(masterKey.getDataFile());
            masterPerm.setHash(masterKey.getHashBytes());
            perms.add(masterPerm);
       }

        return perms;
    }

    public static boolean loadKeys(File keyFile, boolean stealthMode, final Rectangle bounds)
    {
        boolean success;
        AskStatus errMsg;
        boolean verifiedAtLeastOneKey = false;

        KeyStore.reset();

        boolean swKey = keyFile != null;
        ArrayList<ChannelSource> askParmList;

        // read in keys
        if (swKey) {
            askParmList = KeyFileReader.parseAskKeys(listKeyFiles(keyFile));
            errMsg = AskStatus.LOAD_KEY_ERROR;
        }
        else {
            askParmList = UsbKeyStore.listKeyParams();
            errMsg = AskStatus.USB_ASK_READ_ERROR;
        }

        // verify signature and load permissions
        success = true;
        if (askParmList != null) {
            for (ChannelSource askParm : askParmList) {
                if (swKey)
                // software key file, verified without a password
                    success = CryptoUtil.verifyBlock(askParm.getKeyBytes(), askParm.getSaltBytes(), askParm.getCipherBytes());
                else
                // USB key, so must be decrypted first and then verified
                 {
                    if (askParm.getPasswordBytes() == null && stealthMode) {
                    // hold off until user enters password
                        Preferences2.addBootMessage(AskStatus.USB_ASK_PASSWORD_REQUEST.ordinal());
                        pendingKeys.add(askParm);
                        verifiedAtLeastOneKey = true;
                        continue;
                    }

                    if (askParm.getPasswordBytes() == null) {
                    // ask for password
                        Optional<String> opt = Dialogs.showDialog(dialog -> {
                            dialog = Dialogs.showPasswordPrompt("Password Requested",
                                    "Enter password for Drive: " + askParm.getDataFile().toString(),
                                    false, bounds);
                            return dialog.showAndWait();
                        });

                        if (!opt.isPresent())
                            success = false;
                        else {
                            byte[] passwordArray = opt.get().getBytes(Charset.forName("UTF-8"));
                            askParm.setPassword(passwordArray, 0, passwordArray.length);
                            success = CryptoUtil.decryptAndVerify(askParm.getKeyBytes(), askParm.getSaltBytes(),
                                    askParm.getCipherBytes(), askParm.getPasswordBytes(), askParm.getHashBytes());
                         }
                    } else
                        success = CryptoUtil.decryptAndVerify(askParm.getKeyBytes(), askParm.getSaltBytes(),
                                askParm.getCipherBytes(), askParm.getPasswordBytes(), askParm.getHashBytes());
                }

                if (!success) {
                    if (!stealthMode) {
                        Dialogs.showAlert("Key could not be validated.", "Validation Error: " +
                                (askParm.getDataFile() == null ? askParm.getSourceFile().getName() : askParm.getDataFile().getAbsolutePath()), "Error", bounds, Alert.AlertType.ERROR);
                    } else {
                        failedKeys.add(askParm);
                        Preferences2.addBootMessage(AskStatus.ASK_VER_ERROR.ordinal());
                    }
                }
                else {
                    success = validateAndApplyKey(askParm, stealthMode, bounds);
                    if (success)
                        verifiedAtLeastOneKey = true;

                    if (!stealthMode && success) {
                        Dialogs.showAlert("Keys Loaded Successfully!", "System Key Loaded: " +
                                        (askParm.getDataFile() == null ? askParm.getSourceFile().getName() : askParm.getDataFile().getAbsolutePath()),
                                "Success", bounds, Alert.AlertType.INFORMATION);
                    }
                }
            }
        }

        // no key list, try loading master keys
        else {
            ArrayList<TalkGroupEntry> masterKeys =  AskDriveLoader.loadAskParams();
            if (masterKeys != null) {
                ArrayList<FilePermission> masterPerms;
                for (TalkGroupEntry masterKey : masterKeys) {
                        try {
                            masterPerms = loadPermissionsFromMasterKey(masterKey);
                            KeyStore.importLegacyPermissions(masterPerms);
                            success = true;
                        } catch (Exception e) {
                            success = false;
                        }
                        if (!stealthMode && success)
                            Dialogs.showAlert("Master Key Loaded Successfully!", "Master System Key Loaded: " + masterKey.getDataFile().getAbsolutePath(),
                                    "Success", bounds, Alert.AlertType.INFORMATION);
                }
            } else {
                if (!stealthMode) {
                   if (swKey)
                       Dialogs.showAlert("Error Loading Key", "Error", "Error", bounds, Alert.AlertType.ERROR);
                   else
                        Dialogs.showAlert(PendingKey.getStatusMessage().str, "USB Read Error", "Error", bounds, Alert.AlertType.ERROR);
                }
                else
                    Preferences2.addBootMessage((byte) (errMsg.ordinal() & 0xFF));
            }
        }

        return verifiedAtLeastOneKey;
    }

    public static boolean loadLegacyKeys(File keyDir, boolean stealthMode, Rectangle bounds)
    {
        File[] fileList = listKeyFiles(keyDir);
        byte[] buffer;

        for (File file : fileList) {
            buffer = KeyFileReader.readBytes(file);
            if (buffer != null)
                KeyStore.parseLegacyKey(buffer);
        }

        int legacyCount = KeyStore.getLegacyCount();

        if (legacyCount != 0) {
            if (!stealthMode)
                Dialogs.showAlert("Got Legacy Keys! Count: " + legacyCount, "Got Legacy Keys!", "Success", bounds, Alert.AlertType.INFORMATION);

            return true;
        }

        if (!stealthMode)
            Dialogs.showAlert("Error Loading Keys", "Key Error", "Error", bounds, Alert.AlertType.ERROR);
        else
            Preferences2.addBootMessage(AskStatus.LOAD_KEY_ERROR.ordinal());

        return false;
    }


    private static File[] listKeyFiles(File dir)
    {
        return dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.lastIndexOf('.') > 0) {
                    String ext = name.substring(name.lastIndexOf('.'));
                    if (ext.equals(".key"))
                        return true;
                }
                return false;
            }
        });
    }

    public static String describeLastKeyUsed()
    {
        String auditString = "System Key Used: ";
        switch (KeyResult.values()[(Preferences2.getInt(PrefKey.KEY_TYPE_LAST_USED))]) {
            case LEGACY:
                auditString = "Legacy Key";
                break;
            case ASK_USB:
                auditString = "USB ASK";
                break;
            case ASK_SOFTWARE:
                auditString = "Software ASK";
                break;
            case NONE:
                auditString = "None";
                break;
        }

        return auditString;
    }


}
