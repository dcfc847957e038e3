/*
 * Runs a random stress test of the code plug editor. Each pass builds a code plug from random
 * parameter records and opens it through the stored RES resource. It then clicks the checkboxes
 * and buttons it finds under the given container and under the content pane of every window the
 * WindowManager returns. The static running flag is shared control: a caller sets it to true
 * before calling runAutomation, and clearing it stops both the outer loop and the recursive click
 * walk at the next component. The bytes of the latest generated plug are kept so that any failure
 * can dump them to disk for replay.
 */
package classes;

import app.zennovan.AppLogger;
import app.zennovan.ButtonFields;
import app.zennovan.ButtonMappingB;
import app.zennovan.ChannelFields;
import app.zennovan.ChannelType;
import app.zennovan.ZennoVanHeader;
import app.zennovan.ZennovanFiles;
import app.zennovan.ZennovanParameters;
import app.zennovan.ComponentIds;
import app.zennovan.ConventionalLockouts;
import app.zennovan.ConventionalMainMenu;
import app.zennovan.ConvSystem;
import app.zennovan.ZennoVan;
import app.zennovan.DisplayListType;
import app.zennovan.ParameterTypesF;
import app.zennovan.ParameterTypesE;
import app.zennovan.ChannelCategory;
import app.zennovan.Channel2;
import app.zennovan.Zone;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class AutomationRunner
{
    /**
     * The loop only runs while this is true; runAutomation never sets it to true, so the caller
     * must. Each failure path sets it back to false.
     */
    public static boolean running = false;
    /**
     * Assigned at the start of runAutomation; generateRandomParameters opens its plug through
     * this, so it must be set before that method runs.
     */
    public static RES resource;
    /**
     * Header-wrapped bytes of the most recently generated plug. It stays null until a generation
     * first reaches the header step. It is left unchanged when a pass fails earlier than that, so
     * a dump taken after such a failure holds the previous pass's plug.
     */
    public static byte[] zennoVanBytes;
    private static final AppLogger logger = new AppLogger(AutomationRunner.class);

    /**
     * Alternates generating and opening a random plug with a full click walk until running is
     * cleared. Any failure dumps the current plug bytes, logs the failure and ends the run.
     */
    public static void runAutomation(RES res, Container comp, WindowManager windowManager)
    {
        resource = res;
        while (running)
        {
            try {
                // Any exception here, including one from parsing or opening the plug, ends the run
                // at once via the return below.
                generateRandomParameters();
            } catch (Exception e){
                writeBrokenZennoVan();
                logger.error("Error Occured during starttest_saverandomparms", e);
                running = false;
                return;
            }
            try 
            {
                // The main container is walked first, then each open window's content pane in the
                // order getAllWindows returns them.
                clickComponents(comp);
                for(WindowBase window: windowManager.getAllWindows())
                    clickComponents(window.getContentPane());
            } 
            catch (InterruptedException | RuntimeException e) 
            {
                writeBrokenZennoVan();
                logger.error("Exception occured while running RESAutomation", e);
                running = false;
            }
        }
    }

    /**
     * Walks the children depth-first and clicks them in place. getComponents returns an array
     * copy, so components added or removed by a click do not disturb the current iteration.
     */
    public static void clickComponents(Container comp) throws InterruptedException 
    {
        for (Component subComp : comp.getComponents()) 
        {
            // Checked before every child, so clearing running stops the walk partway through a
            // deep tree instead of only after it finishes.
            if(!running)
                return;
            if (subComp instanceof JCheckBox) 
                ((JCheckBox) subComp).doClick();
            if (subComp instanceof JButton) 
            {
                // The "Type" client property is cast straight to Enum; a button without the
                // property gets null and is clicked unconditionally.
                Enum<?> btnEnum = (Enum<?>) ((JButton) subComp).getClientProperty("Type");
                if (btnEnum != null) 
                {
                    // Buttons tagged with any of these four types are skipped; every other tagged
                    // button is clicked.
                    if (btnEnum == ComponentIds.ButtonKind.QUIT || 
                        btnEnum == ComponentIds.TableType.CLOSE || 
                        btnEnum == ComponentIds.MainType.CANCEL || 
                        btnEnum == ComponentIds.MainType.DISMISS)
                        continue;
                    ((AbstractButton) subComp).doClick();
                } 
                else 
                    ((AbstractButton) subComp).doClick();
            }
            // Only these three container kinds are descended into, so components under any other
            // container are never reached. A JScrollPane is entered through its viewport, which
            // holds the scrolled view.
            if (subComp instanceof JPanel) 
                clickComponents((Container) subComp);
            else if (subComp instanceof JTabbedPane) 
                clickComponents((Container) subComp);
            else if (subComp instanceof JScrollPane) 
                clickComponents(((JScrollPane) subComp).getViewport());
        }
    }

    // Builds a code plug from random parameter records and opens it
    public static void generateRandomParameters()
    {
       // Fixed at one, so each call builds and opens exactly one plug.
       final int PARM_FILES = 1;
        for(int j = 0; j < PARM_FILES; j++)
        {
            // Unseeded, so a run cannot be repeated from a seed; the bytes saved by
            // writeBrokenZennoVan are the record of a failing plug.
            Random rand = new Random();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Between 0 and 999 records; with 0 the body is empty and only the header is produced.
            int PARM_COUNT = rand.nextInt(1000);
            for(int i = 0; i < PARM_COUNT; i++)
            {
               // The ConfigArea ordinal chosen here is written unchanged as the first byte of the
               // record.
               int category = rand.nextInt(ChannelCategory.ConfigArea.values().length);
               int maxparms = 0;
               // This first pass over the category only sizes the parameter range; the second
               // switch below builds the data for the same category.
               switch(ChannelCategory.ConfigArea.values()[category])
               {
                  case GLOBAL:
                     maxparms = ZennoVan.ZennoVanParameter.values().length;
                     break;
                  case GLOBAL_CONV:
                     maxparms = ChannelType.GlobalOption.values().length;
                     break;
                  case GLOBAL_CONV_MAIN_MENU:
                     maxparms = ConventionalMainMenu.ConventionalMainMenuParameter.values().length;
                     break;
                  case GLOBAL_CONV_PROGRAMMABLE_BUTTONS:
                     maxparms = ButtonFields.ButtonMappingAKey.values().length;
                     break;
                  case GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT:
                     maxparms = ConventionalLockouts.ConventionalLockoutParameter.values().length;
                     break;
                  case GLOBAL_TRUNKING:
                     maxparms = DisplayListType.SecondaryLineKey.values().length;
                     break;
                  case GLOBAL_TRUNKING_MAIN_MENU:
                     maxparms = ParameterTypesF.TrunkingMainMenuParameter.values().length;
                     break;
                  case GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS:
                     maxparms = ButtonMappingB.ButtonMappingBKey.values().length;
                     break;
                  case CONV_SYSTEM:
                     maxparms = ConvSystem.ConventionalParameter.values().length;
                     break;
                  case TRUNKING_SYSTEM:
                     maxparms = ZennovanParameters.ParameterId.values().length;
                     break;
                  case ZONE:
                     maxparms = Zone.ZoneParameter.values().length;
                     break;
                  case CONV_CHANNEL:
                     maxparms = ChannelFields.ChannelParameter.values().length;
                     break;
                  case TRUNKING_CHANNEL:
                     maxparms = Channel2.TrunkTalkgroupFieldIds.values().length;
                     break;
                  case GLOBAL_CONV_PROGRAMMING_MENU:
                     maxparms = ParameterTypesE.ProgrammingMenuParameter.values().length;
                     break;
                  default:
                     break;
               }
               // An index in [0, maxparms), used both to pick the enum constant below and as the
               // record's second byte.
               int parameter = rand.nextInt(maxparms);
               // Categories that fall to default keep length 0 and an empty data array, producing
               // a four-byte record with no payload.
               int length = 0;
               byte[] data = new byte[length];
               byte[] parmdata = new byte[length];
               int zone = 0;
               int channel = 0;
               int dataattempts = 0;
               // Caps the redraws so that a validator which rejects most random values cannot hang
               // generation.
               final int MAX_DATA_ATTEMPTS = 1000;
               switch(ChannelCategory.ConfigArea.values()[category])
               {
                  case GLOBAL:
                  {
                     var globalParm = ZennoVan.ZennoVanParameter.values()[parameter];
                     length = globalParm.length;
                     data = new byte[length];
                     rand.nextBytes(data);
                     // Redraws the whole buffer until the parameter's validator accepts it. After
                     // 1000 redraws (1001 draws in all), the loop gives up and the last,
                     // still-invalid bytes are written anyway. Every case below follows this same
                     // pattern.
                     while(!globalParm.isValidData(data))
                     {
                        if(dataattempts < MAX_DATA_ATTEMPTS)
                        {
                           dataattempts++;
                           rand.nextBytes(data);
                        }
                        else
                           break;
                     }
                     break;
                  }
                  case GLOBAL_CONV:
                  {
                     var globalOptionParm = ChannelType.GlobalOption.values()[parameter];
                     length = globalOptionParm.length;
                     data = new byte[length];
                     rand.nextBytes(data);
                     while(!globalOptionParm.isValidValue(data))
                     {
                        if(dataattempts < MAX_DATA_ATTEMPTS)
                        {
                           dataattempts++;
                           rand.nextBytes(data);
                        }
                        else
                           break;
                     }
                     break;
                  }
                  case GLOBAL_CONV_MAIN_MENU:
                  {
                     var convMainMenuParm = ConventionalMainMenu.ConventionalMainMenuParameter.values()[parameter];
                     length = convMainMenuParm.length;
                     data = new byte[length];
                     rand.nextBytes(data);
                     while(!convMainMenuParm.isValidValue(data))
                     {
                        if(dataattempts < MAX_DATA_ATTEMPTS)
                        {
                           dataattempts++;
                           rand.nextBytes(data);
                        }
                        else
                           break;
                     }
                     break;
                  }
                  case GLOBAL_CONV_PROGRAMMABLE_BUTTONS:
                  {
                     var buttonAParm = ButtonFields.ButtonMappingAKey.values()[parameter];
                     length = buttonAParm.length;
                     data = new byte[length];
                     rand.nextBytes(data);
                     while(!buttonAParm.hasValidValue(data))
                     {
                        if(dataattempts < MAX_DATA_ATTEMPTS)
                        {
                           dataattempts++;
                           rand.nextBytes(data);
                        }
                        else
                           break;
                     }
                     break;
                  }
                  case GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT:
                  {
                     var convLockoutParm = ConventionalLockouts.ConventionalLockoutParameter.values()[parameter];
                     length = convLockoutParm.length;
                     data = new byte[length];
                     rand.nextBytes(data);
                     while(!convLockoutParm.isValidValue(data))
                     {
                        if(dataattempts < MAX_DATA_ATTEMPTS)
                        {
                           dataattempts++;
                           rand.nextBytes(data);
                        }
                        else
                           break;
                     }
                     break;
                  }
                  case GLOBAL_TRUNKING:
                  {
                     var globalTrunkingParm = DisplayListType.SecondaryLineKey.values()[parameter];
                     length = globalTrunkingParm.length;
                     data = new byte[length];
                     rand.nextBytes(data);
                     while(!globalTrunkingParm.isValidValue(data))
                     {
                        if(dataattempts < MAX_DATA_ATTEMPTS)
                        {
                           dataattempts++;
                           rand.nextBytes(data);
                        }
                        else
                           break;
                     }
                     break;
                  }
                  case GLOBAL_TRUNKING_MAIN_MENU:
                  {
                     var trunkingMainMenuParm = ParameterTypesF.TrunkingMainMenuParameter.values()[parameter];
                     length = trunkingMainMenuParm.length;
                     data = new byte[length];
                     rand.nextBytes(data);
                     while(!trunkingMainMenuParm.isValidValue(data))
                     {
                        if(dataattempts < MAX_DATA_ATTEMPTS)
                        {
                           dataattempts++;
                           rand.nextBytes(data);
                        }
                        else
                           break;
                     }
                     break;
                  }
                  case GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS:
                  {
                     var buttonBParm = ButtonMappingB.ButtonMappingBKey.values()[parameter];
                     length = buttonBParm.length;
                     data = new byte[length];
                     rand.nextBytes(data);
                     while(!buttonBParm.hasValidValue(data))
                     {
                        if(dataattempts < MAX_DATA_ATTEMPTS)
                        {
                           dataattempts++;
                           rand.nextBytes(data);
                        }
                        else
                           break;
                     }
                     break;
                  }
                  case CONV_SYSTEM:
                  {
                     var convSystemParm = ConvSystem.ConventionalParameter.values()[parameter];
                     length = convSystemParm.length;
                     // One extra leading byte is reserved. The stored length covers the prefix
                     // plus the parameter bytes, and only the parameter bytes are validated.
                     length++;
                     data = new byte[length];
                     parmdata = new byte[length - 1];
                     rand.nextBytes(parmdata);
                     while (!convSystemParm.isValidData(parmdata))
                     {
                        if (dataattempts < MAX_DATA_ATTEMPTS) 
                        {
                            dataattempts++;
                            rand.nextBytes(parmdata);
                        }
                        else
                            break;
                     }
                     // The prefix byte is random in 0..63 and is not validated; the validated
                     // bytes follow at offset 1.
                     data[0] = (byte) rand.nextInt(64);
                     System.arraycopy(parmdata, 0, data, 1, length - 1);
                     break;
                  }
                  case TRUNKING_SYSTEM:
                  {
                     var parameterIdParm = ZennovanParameters.ParameterId.values()[parameter];
                     length = parameterIdParm.length;
                     // Same one-byte prefix layout as CONV_SYSTEM.
                     length++;
                     data = new byte[length];
                     parmdata = new byte[length - 1];
                     rand.nextBytes(parmdata);
                     while (!parameterIdParm.isValidValue(parmdata))
                     {
                        if (dataattempts < MAX_DATA_ATTEMPTS) 
                        {
                            dataattempts++;
                            rand.nextBytes(parmdata);
                        }
                        else
                            break;
                     }
                     data[0] = (byte) rand.nextInt(64);
                     System.arraycopy(parmdata, 0, data, 1, length - 1);
                     break;
                  }
                  case ZONE:
                  {
                     var zoneParm = Zone.ZoneParameter.values()[parameter];
                     length = zoneParm.length;
                     // Two leading bytes hold the zone number big-endian. For example, zone 1500
                     // is stored as 0x05, 0xDC.
                     length += 2;
                     data = new byte[length];
                     parmdata = new byte[length - 2];
                     rand.nextBytes(parmdata);
                     while (!zoneParm.isValidValue(parmdata))
                     {
                        if (dataattempts < MAX_DATA_ATTEMPTS) 
                        {
                            dataattempts++;
                            rand.nextBytes(parmdata);
                        }
                        else
                            break;
                     }
                     // The range 0..2047 keeps the high byte in 0..7.
                     zone = rand.nextInt(2048);
                     data[0] = (byte) ((zone >> 8) & 0xFF);
                     data[1] = (byte) (zone & 0xFF);
                     System.arraycopy(parmdata, 0, data, 2, length - 2);
                     break;
                  }
                  case CONV_CHANNEL:
                  {
                     var channelParm = ChannelFields.ChannelParameter.values()[parameter];
                     length = channelParm.length;
                     // Four leading bytes hold the channel and then the zone, each big-endian. For
                     // example, channel 4999 is stored as 0x13, 0x87.
                     length += 4;
                     data = new byte[length];
                     parmdata = new byte[length - 4];
                     rand.nextBytes(parmdata);
                     while (!channelParm.isValidData(parmdata))
                     {
                        if (dataattempts < MAX_DATA_ATTEMPTS) 
                        {
                            dataattempts++;
                            rand.nextBytes(parmdata);
                        }
                        else
                            break;
                     }
                     zone = rand.nextInt(2048);
                     // The range 0..4999 keeps the channel's high byte in 0..19.
                     channel = rand.nextInt(5000);
                     data[0] = (byte) ((channel >> 8) & 0xFF);
                     data[1] = (byte) (channel & 0xFF);
                     data[2] = (byte) ((zone >> 8) & 0xFF);
                     data[3] = (byte) (zone & 0xFF);
                     System.arraycopy(parmdata, 0, data, 4, length - 4);
                     break;
                  }
                  case TRUNKING_CHANNEL:
                  {
                     var trunkChannelParm = Channel2.TrunkTalkgroupFieldIds.values()[parameter];
                     length = trunkChannelParm.length;
                     // Same channel-then-zone prefix as CONV_CHANNEL.
                     length += 4;
                     data = new byte[length];
                     parmdata = new byte[length - 4];
                     rand.nextBytes(parmdata);
                     while (!trunkChannelParm.isValidData(parmdata))
                     {
                        if (dataattempts < MAX_DATA_ATTEMPTS) 
                        {
                            dataattempts++;
                            rand.nextBytes(parmdata);
                        }
                        else
                            break;
                     }
                     zone = rand.nextInt(2048);
                     channel = rand.nextInt(5000);
                     data[0] = (byte) ((channel >> 8) & 0xFF);
                     data[1] = (byte) (channel & 0xFF);
                     data[2] = (byte) ((zone >> 8) & 0xFF);
                     data[3] = (byte) (zone & 0xFF);
                     System.arraycopy(parmdata, 0, data, 4, length - 4);
                     break;
                  }
                  case GLOBAL_CONV_PROGRAMMING_MENU:
                  {
                     var channelFlagParm = ParameterTypesE.ProgrammingMenuParameter.values()[parameter];
                     length = channelFlagParm.length;
                     // No prefix: the whole buffer is the parameter value, as in the other global
                     // cases.
                     data = new byte[length]; 
                     rand.nextBytes(data);
                     while(!channelFlagParm.isValidValue(data))
                     {
                        if(dataattempts < MAX_DATA_ATTEMPTS)
                        {
                           dataattempts++;
                           rand.nextBytes(data);
                        }
                        else
                           break;
                     }
                     break;
                  }
                  default:
                     break;
               }
               // Each record is laid out as category byte, parameter byte, two-byte big-endian
               // length, then data. write(int) keeps only the low 8 bits, so category and
               // parameter must stay below 256 to round-trip.
               out.write(category);
               out.write(parameter);
               // The length includes any prefix bytes. For example, a length of 300 becomes 0x01
               // then 0x2C.
               out.write((length >> 8) & 0xFF);
               out.write(length & 0xFF);
               try 
               {
                  // ByteArrayOutputStream inherits write(byte[]) from OutputStream, which declares
                  // IOException, so the catch is there only to satisfy the compiler.
                  out.write(data);
               }
               catch(IOException e){}
            }
            ZennoVanHeader hdr = new ZennoVanHeader();
            // The bytes are stored before parsing, so if parseData or openZennovan throws,
            // writeBrokenZennoVan dumps exactly the plug that failed.
            zennoVanBytes = hdr.addHeader(out.toByteArray());
            ChannelCategory parms = new ChannelCategory();
            // Parses the generated bytes back into a fresh ChannelCategory, the same as a loaded
            // file would be, and then hands that to the resource to open.
            ZennovanFiles.parseData(zennoVanBytes, parms);
            resource.openZennovan(parms, false);
        }
    }

    /**
     * Saves the last generated plug to a fixed file name relative to the working directory,
     * replacing any earlier dump. A write failure is only logged.
     */
    public static void writeBrokenZennoVan() {
        Path path = Paths.get("latestBrokenZennoVan.neo");
        try
        {
            Files.write(path, zennoVanBytes);
            logger.info("Wrote file");
        } 
        catch (IOException ex)
        {
            logger.error("Failed to write bad code plug", ex);
        }
    }

}
