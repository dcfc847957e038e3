/*
 * Holds one conventional radio channel's settings as a map from each ChannelParameter constant to
 * a Java value, and converts those values to and from the byte fields of the zennovan record data.
 * Loading goes setParameterData → isValidData → decodeValue → storeParameter. Saving goes encode →
 * isDefault → encodeValue, writing one framed record per non-default setting. Each
 * ChannelParameter ordinal is the parameter id on the wire, and each option enum's ordinal is the
 * byte it is stored as, so the order of constants in every enum here is part of the data format.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.EnumMap;

//====================================================================================================================
/**
 * Radio channel with parameter configuration fields.
 */
public class ChannelFields extends Channel3
   {
   /**
    * Channel squelch types.
    */
   public enum SquelchType
      {
      /**
       * Stored by DIGITAL_SQUELCH as its ordinal byte, so SELECTIVE is 0 and NORMAL is 1;
       * reordering these constants changes what existing data decodes to.
       */
      SELECTIVE( "Selective" ),
      NORMAL( "Normal" );

      /**
       * Display text returned by toString, kept apart from the constant name so the UI can show
       * mixed case.
       */
      private final String string;

      private SquelchType( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * Channel bandwidth types.
    */
   public enum BandwidthType
      {
      /**
       * Stored by BANDWIDTH as one ordinal byte: NARROW is 0, WIDE is 1.
       */
      NARROW( "Narrow" ),
      WIDE( "Wide" );

      private final String string;

      private BandwidthType( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * Channel operational mode types.
    */
   public enum ChannelMode
      {
      /**
       * Option set for RX_MODE and TX_MODE, each written as one ordinal byte; it is a separate
       * type from Channel3.ChannelMode, which the constructor uses for the channel's overall mode.
       */
      ANALOG( "Analog" ),
      DIGITAL( "Digital" ),
      MIXED( "Mixed" );

      private final String string;

      private ChannelMode( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * Channel rf power level types.
    */
   public enum PowerLevel
      {
      /**
       * Stored by TX_POWER as one ordinal byte, from 0 for LOW to 3 for SELECTABLE_HIGH; the
       * default HIGH is ordinal 1.
       */
      LOW( "Low" ),
      HIGH( "High" ),
      SELECTABLE_LOW( "Sel. Low" ),
      SELECTABLE_HIGH( "Sel. High" );

      private final String string;

      private PowerLevel( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * Channel encryption mode types.
    */
   public enum EncryptionMode
      {
      /**
       * Stored by TX_ENCRYPTION_MODE; this SELECTIVE is a different constant from
       * SquelchType.SELECTIVE, so isValidValue rejects one where the other is expected.
       */
      CLEAR( "Clear" ),
      SECURE( "Secure" ),
      SELECTIVE( "Selective" );

      private final String string;

      private EncryptionMode( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * Busy channel condition types.
    */
   public enum BusyChannelCondition
      {
      /**
       * Stored by BUSY_CHANNEL_CONDITION; with five constants the base isValidData accepts stored
       * bytes 0 to 4 only.
       */
      OFF( "Off" ),
      CARRIER( "Carrier" ),
      NON_QUALIFIED( "Non-Qualified" ),
      STATUS_SYMBOL( "Status Symbol" ),
      CORRECT_NAC( "Correct NAC" );

      private final String string;

      private BusyChannelCondition( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * General scan mode.
    */
   public enum ScanMode
      {
      /**
       * Stored by SCAN_LIST as one ordinal byte; the default OFF is byte 0.
       */
      OFF( "Off" ),
      ON( "On" ),
      VOTE( "Vote" );

      private final String string;

      private ScanMode( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * Surveillance mode types.
    */
   public enum SurveillanceMode
      {
      /**
       * Stored by SURVEILLANCE_MODE; its default SELECTABLE is ordinal 2, so a channel left at
       * that default writes no record for it.
       */
      OFF( "Off" ),
      ON( "On" ),
      SELECTABLE( "Selectable" );

      private final String string;

      private SurveillanceMode( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * Data mode types.
    */
   public enum DataMode
      {
      /**
       * Stored by DATA_MODE as one ordinal byte; the default FNE is byte 0.
       */
      FNE( "FNE" ),
      REPEATED( "Repeated" ),
      DIRECT( "Direct" );

      private final String string;

      private DataMode( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * Voice mute signaling modes.
    */
   public enum MuteSignaling
      {
      /**
       * Stored by VOICE_MUTE_SIGNALING_TYPE; the list entry to use is held separately in
       * VOICE_MUTE_LIST_ENTRY_INDEX.
       */
      NONE( "None" ),
      TWO_TONE( "Two Tone" ),
      DTMF ( "DTMF" ),
      FIVE_TONE( "Five Tone" );

      private final String string;

      private MuteSignaling( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * ANI signaling types.
    */
   public enum AniSignaling
      {
      /**
       * Stored by ANI_SIGNALING_TYPE; five constants, so valid stored bytes run from 0 to 4.
       */
      NONE( "None" ),
      DTMF( "DTMF" ),
      MDC( "MDC" ),
      FIVE_TONE( "Five Tone" ),
      MDC_PLUS_GPS( "MDC+GPS" );

      private final String string;

      private AniSignaling( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * ANI modes.
    */
   public enum AniMode
      {
      /**
       * Stored by ANI_MODE as one ordinal byte; the default NONE is byte 0.
       */
      NONE( "None" ),
      PRE_TX( "Pre-Tx" ),
      POST_TX( "Post-Tx" ),
      BOTH( "Both" );

      private final String string;

      private AniMode( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * Phone patch modes.
    */
   public enum PhonePatchMode
      {
      /**
       * Stored by PHONE_PATCH as one ordinal byte; the default DISABLED is byte 0.
       */
      DISABLED( "Disabled" ),
      LIST_ONLY( "List Only" ),
      LIST_AND_KEYPAD( "List/Keypad" );

      private final String string;

      private PhonePatchMode( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * CTCSS/CDCSS Code Guard types.
    */
   public enum CodeGuardType
      {
      /**
       * Used as the toneType tag on each ToneCode constant rather than as a ChannelParameter
       * default.
       */
      NONE( "None" ),
      ANALOG( "Analog" ),
      DIGITAL( "Digital" );

      private final String string;

      private CodeGuardType( String string )
         {
         this.string = string;
         }

      @Override
      public String toString()
         {
         return string;
         }
      };

   /**
    * CTCSS/CDCSS Code Guard tone codes.
    */
   public enum ToneCode
      {
      /**
       * The ordinal of each constant is the one-byte index the deprecated code guard parameters
       * hold, and the value field is what RX_CODE_GUARD and TX_CODE_GUARD store. For tone entries
       * the value is the frequency text in tenths, so "67.0" is 670. There are 155 constants:
       * NONE, 50 analog tones and 104 digital codes.
       */
      NONE( 0, "None", CodeGuardType.NONE ),
      CTCSS_67_0_HZ( 670, "67.0", CodeGuardType.ANALOG ),
      CTCSS_69_3_HZ( 693, "69.3", CodeGuardType.ANALOG ),
      CTCSS_71_9_HZ( 719, "71.9", CodeGuardType.ANALOG ),
      CTCSS_74_7_HZ( 744, "74.4", CodeGuardType.ANALOG ),
      CTCSS_77_0_HZ( 770, "77.0", CodeGuardType.ANALOG ),
      CTCSS_79_7_HZ( 797, "79.7", CodeGuardType.ANALOG ),
      CTCSS_82_5_HZ( 825, "82.5", CodeGuardType.ANALOG ),
      CTCSS_85_4_HZ( 854, "85.4", CodeGuardType.ANALOG ),
      CTCSS_88_5_HZ( 885, "88.5", CodeGuardType.ANALOG ),
      CTCSS_91_5_HZ( 915, "91.5", CodeGuardType.ANALOG ),
      CTCSS_94_8_HZ( 948, "94.8", CodeGuardType.ANALOG ),
      CTCSS_97_4_HZ( 974, "97.4", CodeGuardType.ANALOG ),
      CTCSS_100_0_HZ( 1000, "100.0", CodeGuardType.ANALOG ),
      CTCSS_103_5_HZ( 1035, "103.5", CodeGuardType.ANALOG ),
      CTCSS_107_2_HZ( 1072, "107.2", CodeGuardType.ANALOG ),
      CTCSS_110_9_HZ( 1109, "110.9", CodeGuardType.ANALOG ),
      CTCSS_114_8_HZ( 1148, "114.8", CodeGuardType.ANALOG ),
      CTCSS_118_8_HZ( 1188, "118.8", CodeGuardType.ANALOG ),
      CTCSS_123_0_HZ( 1230, "123.0", CodeGuardType.ANALOG ),
      CTCSS_127_3_HZ( 1273, "127.3", CodeGuardType.ANALOG ),
      CTCSS_131_8_HZ( 1318, "131.8", CodeGuardType.ANALOG ),
      CTCSS_136_5_HZ( 1365, "136.5", CodeGuardType.ANALOG ),
      CTCSS_141_3_HZ( 1413, "141.3", CodeGuardType.ANALOG ),
      CTCSS_146_2_HZ( 1462, "146.2", CodeGuardType.ANALOG ),
      CTCSS_151_4_HZ( 1514, "151.4", CodeGuardType.ANALOG ),
      CTCSS_156_7_HZ( 1567, "156.7", CodeGuardType.ANALOG ),
      CTCSS_159_8_HZ( 1598, "159.8", CodeGuardType.ANALOG ),
      CTCSS_162_2_HZ( 1622, "162.2", CodeGuardType.ANALOG ),
      CTCSS_165_5_HZ( 1655, "165.5", CodeGuardType.ANALOG ),
      CTCSS_167_9_HZ( 1679, "167.9", CodeGuardType.ANALOG ),
      CTCSS_171_3_HZ( 1713, "171.3", CodeGuardType.ANALOG ),
      CTCSS_173_8_HZ( 1738, "173.8", CodeGuardType.ANALOG ),
      CTCSS_177_3_HZ( 1773, "177.3", CodeGuardType.ANALOG ),
      CTCSS_179_9_HZ( 1799, "179.9", CodeGuardType.ANALOG ),
      CTCSS_183_5_HZ( 1835, "183.5", CodeGuardType.ANALOG ),
      CTCSS_186_2_HZ( 1862, "186.2", CodeGuardType.ANALOG ),
      CTCSS_189_9_HZ( 1899, "189.9", CodeGuardType.ANALOG ),
      CTCSS_192_8_HZ( 1928, "192.8", CodeGuardType.ANALOG ),
      CTCSS_196_6_HZ( 1966, "196.6", CodeGuardType.ANALOG ),
      CTCSS_199_5_HZ( 1995, "199.5", CodeGuardType.ANALOG ),
      CTCSS_203_5_HZ( 2035, "203.5", CodeGuardType.ANALOG ),
      CTCSS_206_5_HZ( 2065, "206.5", CodeGuardType.ANALOG ),
      CTCSS_210_7_HZ( 2107, "210.7", CodeGuardType.ANALOG ),
      CTCSS_218_1_HZ( 2181, "218.1", CodeGuardType.ANALOG ),
      CTCSS_225_7_HZ( 2257, "225.7", CodeGuardType.ANALOG ),
      CTCSS_229_1_HZ( 2291, "229.1", CodeGuardType.ANALOG ),
      CTCSS_233_6_HZ( 2336, "233.6", CodeGuardType.ANALOG ),
      CTCSS_241_8_HZ( 2418, "241.8", CodeGuardType.ANALOG ),
      CTCSS_250_3_HZ( 2503, "250.3", CodeGuardType.ANALOG ),
      CTCSS_254_1_HZ( 2541, "254.1", CodeGuardType.ANALOG ),
      /**
       * Digital codes start at 4115, above the largest analog value of 2541, so the two ranges of
       * value never overlap.
       */
      CDCSS_023( 4115, "D023", CodeGuardType.DIGITAL ),
      CDCSS_025( 4117, "D025", CodeGuardType.DIGITAL ),
      CDCSS_026( 4118, "D026", CodeGuardType.DIGITAL ),
      CDCSS_031( 4121, "D031", CodeGuardType.DIGITAL ),
      CDCSS_032( 4122, "D032", CodeGuardType.DIGITAL ),
      CDCSS_036( 4126, "D036", CodeGuardType.DIGITAL ),
      CDCSS_043( 4131, "D043", CodeGuardType.DIGITAL ),
      CDCSS_047( 4135, "D047", CodeGuardType.DIGITAL ),
      CDCSS_051( 4137, "D051", CodeGuardType.DIGITAL ),
      CDCSS_053( 4139, "D053", CodeGuardType.DIGITAL ),
      CDCSS_054( 4140, "D054", CodeGuardType.DIGITAL ),
      CDCSS_065( 4149, "D065", CodeGuardType.DIGITAL ),
      CDCSS_071( 4153, "D071", CodeGuardType.DIGITAL ),
      CDCSS_072( 4154, "D072", CodeGuardType.DIGITAL ),
      CDCSS_073( 4155, "D073", CodeGuardType.DIGITAL ),
      CDCSS_074( 4156, "D074", CodeGuardType.DIGITAL ),
      CDCSS_114( 4172, "D114", CodeGuardType.DIGITAL ),
      CDCSS_115( 4173, "D115", CodeGuardType.DIGITAL ),
      CDCSS_116( 4174, "D116", CodeGuardType.DIGITAL ),
      CDCSS_122( 4178, "D122", CodeGuardType.DIGITAL ),
      CDCSS_125( 4181, "D125", CodeGuardType.DIGITAL ),
      CDCSS_131( 4185, "D131", CodeGuardType.DIGITAL ),
      CDCSS_132( 4186, "D132", CodeGuardType.DIGITAL ),
      CDCSS_134( 4188, "D134", CodeGuardType.DIGITAL ),
      CDCSS_143( 4195, "D143", CodeGuardType.DIGITAL ),
      CDCSS_145( 4197, "D145", CodeGuardType.DIGITAL ),
      CDCSS_152( 4202, "D152", CodeGuardType.DIGITAL ),
      CDCSS_155( 4205, "D155", CodeGuardType.DIGITAL ),
      CDCSS_156( 4206, "D156", CodeGuardType.DIGITAL ),
      CDCSS_162( 4210, "D162", CodeGuardType.DIGITAL ),
      CDCSS_165( 4213, "D165", CodeGuardType.DIGITAL ),
      CDCSS_172( 4218, "D172", CodeGuardType.DIGITAL ),
      CDCSS_174( 4220, "D174", CodeGuardType.DIGITAL ),
      CDCSS_205( 4229, "D205", CodeGuardType.DIGITAL ),
      CDCSS_212( 4234, "D212", CodeGuardType.DIGITAL ),
      CDCSS_223( 4243, "D223", CodeGuardType.DIGITAL ),
      CDCSS_225( 4245, "D225", CodeGuardType.DIGITAL ),
      CDCSS_226( 4246, "D226", CodeGuardType.DIGITAL ),
      CDCSS_243( 4259, "D243", CodeGuardType.DIGITAL ),
      CDCSS_244( 4260, "D244", CodeGuardType.DIGITAL ),
      CDCSS_245( 4261, "D245", CodeGuardType.DIGITAL ),
      CDCSS_246( 4262, "D246", CodeGuardType.DIGITAL ),
      CDCSS_251( 4265, "D251", CodeGuardType.DIGITAL ),
      CDCSS_252( 4266, "D252", CodeGuardType.DIGITAL ),
      CDCSS_255( 4269, "D255", CodeGuardType.DIGITAL ),
      CDCSS_261( 4273, "D261", CodeGuardType.DIGITAL ),
      CDCSS_263( 4275, "D263", CodeGuardType.DIGITAL ),
      CDCSS_265( 4277, "D265", CodeGuardType.DIGITAL ),
      CDCSS_266( 4278, "D266", CodeGuardType.DIGITAL ),
      CDCSS_271( 4281, "D271", CodeGuardType.DIGITAL ),
      CDCSS_274( 4284, "D274", CodeGuardType.DIGITAL ),
      CDCSS_306( 4294, "D306", CodeGuardType.DIGITAL ),
      CDCSS_311( 4297, "D311", CodeGuardType.DIGITAL ),
      CDCSS_315( 4301, "D315", CodeGuardType.DIGITAL ),
      CDCSS_325( 4309, "D325", CodeGuardType.DIGITAL ),
      CDCSS_331( 4313, "D331", CodeGuardType.DIGITAL ),
      CDCSS_332( 4314, "D332", CodeGuardType.DIGITAL ),
      CDCSS_343( 4323, "D343", CodeGuardType.DIGITAL ),
      CDCSS_346( 4326, "D346", CodeGuardType.DIGITAL ),
      CDCSS_351( 4329, "D351", CodeGuardType.DIGITAL ),
      CDCSS_356( 4334, "D356", CodeGuardType.DIGITAL ),
      CDCSS_364( 4340, "D364", CodeGuardType.DIGITAL ),
      CDCSS_365( 4341, "D365", CodeGuardType.DIGITAL ),
      CDCSS_371( 4345, "D371", CodeGuardType.DIGITAL ),
      CDCSS_411( 4361, "D411", CodeGuardType.DIGITAL ),
      CDCSS_412( 4362, "D412", CodeGuardType.DIGITAL ),
      CDCSS_413( 4363, "D413", CodeGuardType.DIGITAL ),
      CDCSS_423( 4371, "D423", CodeGuardType.DIGITAL ),
      CDCSS_431( 4377, "D431", CodeGuardType.DIGITAL ),
      CDCSS_432( 4378, "D432", CodeGuardType.DIGITAL ),
      CDCSS_445( 4389, "D445", CodeGuardType.DIGITAL ),
      CDCSS_446( 4390, "D446", CodeGuardType.DIGITAL ),
      CDCSS_452( 4394, "D452", CodeGuardType.DIGITAL ),
      CDCSS_454( 4396, "D454", CodeGuardType.DIGITAL ),
      CDCSS_455( 4397, "D455", CodeGuardType.DIGITAL ),
      CDCSS_462( 4402, "D462", CodeGuardType.DIGITAL ),
      CDCSS_464( 4404, "D464", CodeGuardType.DIGITAL ),
      CDCSS_465( 4405, "D465", CodeGuardType.DIGITAL ),
      CDCSS_466( 4406, "D466", CodeGuardType.DIGITAL ),
      CDCSS_503( 4419, "D503", CodeGuardType.DIGITAL ),
      CDCSS_506( 4422, "D506", CodeGuardType.DIGITAL ),
      CDCSS_516( 4430, "D516", CodeGuardType.DIGITAL ),
      CDCSS_523( 4435, "D523", CodeGuardType.DIGITAL ),
      CDCSS_526( 4438, "D526", CodeGuardType.DIGITAL ),
      CDCSS_532( 4442, "D532", CodeGuardType.DIGITAL ),
      CDCSS_546( 4454, "D546", CodeGuardType.DIGITAL ),
      CDCSS_565( 4469, "D565", CodeGuardType.DIGITAL ),
      CDCSS_606( 4486, "D606", CodeGuardType.DIGITAL ),
      CDCSS_612( 4490, "D612", CodeGuardType.DIGITAL ),
      CDCSS_624( 4500, "D624", CodeGuardType.DIGITAL ),
      CDCSS_627( 4503, "D627", CodeGuardType.DIGITAL ),
      CDCSS_631( 4505, "D631", CodeGuardType.DIGITAL ),
      CDCSS_632( 4506, "D632", CodeGuardType.DIGITAL ),
      CDCSS_654( 4524, "D654", CodeGuardType.DIGITAL ),
      CDCSS_662( 4530, "D662", CodeGuardType.DIGITAL ),
      CDCSS_664( 4532, "D664", CodeGuardType.DIGITAL ),
      CDCSS_703( 4547, "D703", CodeGuardType.DIGITAL ),
      CDCSS_712( 4554, "D712", CodeGuardType.DIGITAL ),
      CDCSS_723( 4563, "D723", CodeGuardType.DIGITAL ),
      CDCSS_731( 4569, "D731", CodeGuardType.DIGITAL ),
      CDCSS_732( 4570, "D732", CodeGuardType.DIGITAL ),
      CDCSS_734( 4572, "D734", CodeGuardType.DIGITAL ),
      CDCSS_743( 4579, "D743", CodeGuardType.DIGITAL ),
      CDCSS_754( 4588, "D754", CodeGuardType.DIGITAL );

      /**
       * Integer written into the two-byte RX_CODE_GUARD and TX_CODE_GUARD fields; the largest,
       * 4588 for D754, is under the 0x11FF (4607) limit those parameters check.
       */
      public final int value;
      private final String string;
      /**
       * Lets callers tell NONE, analog and digital entries apart without comparing value ranges.
       */
      public final CodeGuardType toneType;

      private ToneCode( int value, String string, CodeGuardType type )
         {
         this.value = value;
         this.string = string;
         this.toneType = type;
         };

      @Override
      public String toString()
         {
         // A DecimalFormat made with no arguments uses the default locale, so its separator
         // follows the user's region. "67.0" shows as "67,0" under a comma locale, while "None"
         // and "D023" have no dot and come back unchanged.
         DecimalFormat decFormat = new DecimalFormat();
         DecimalFormatSymbols decSymbols = decFormat.getDecimalFormatSymbols();
         char decimalSeparator = decSymbols.getDecimalSeparator();
         return string.replaceAll( "\\.", Character.toString( decimalSeparator ) );
         }
      };

   /**
    * All user configurable fields for a Conventional channel
    */
   public enum ChannelParameter
      {
      /**
       * Holds 32 bytes, read as 16 big-endian UTF-16 characters; the default is the empty string.
       */
      LABEL( 32, "", "Label", "Label" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = true;
                  // The loop takes two bytes per pass, one character at a time, and the label is
                  // rejected once any character's value from ToneUtils.toInt is above 0xFF, so
                  // only characters up to 0xFF get through.
                  for( int index = 0; index < LABEL.length; )
                     {
                     int character = ToneUtils.toInt( data[index++], data[index++] );
                     if( character > 0xFF )
                        {
                        valid = false;
                        break;
                        }
                     }
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = (value instanceof String);
               return valid;
               }

            @Override
            public byte[] encodeValue( Object value )
               {
               ByteArrayOutputStream out = new ByteArrayOutputStream();

               if( isValidValue( value ) )
                  {
                  // The new array starts zeroed, so a label shorter than 16 characters leaves zero
                  // bytes after its text, and the record is always exactly 32 bytes, as encode
                  // requires.
                  byte[] name = new byte[ this.length ];
                  // The limit is length / 2, 16 characters, because each char takes two bytes in
                  // the buffer below.
                  value = ToneUtils.truncate( value.toString(), this.length / 2 );
                  // The char view writes each character high byte first; "AB" becomes 00 41 00 42
                  // followed by 28 zero bytes.
                  ByteBuffer.wrap( name ).order( ByteOrder.BIG_ENDIAN ).asCharBuffer().put( ((String)value).toCharArray() );
                  try
                     {
                     out.write( name );
                     }
                  catch( IOException e )
                     {
                     // On failure the stream is emptied, so the caller gets an empty array, which
                     // encode and setParameterData both treat as nothing to store.
                     out.reset();
                     }
                  }
               else
                  {
                  LOG.warn( "Invalid Parameter({}) Value({})", this.string, String.valueOf( value ) );
                  }

               return out.toByteArray();
               }

            @Override
            public Object decodeValue( byte[] data )
               {
               Object value = null;

               if( hasExpectedLength( data ) )
                  {
                  if( isValidData( data ) )
                     {
                     char[] name = new char[ this.length / 2 ];
                     // Reads the same big-endian layout that encodeValue writes, so a label
                     // survives a round trip up to the truncation limit.
                     ByteBuffer.wrap( data, 0, this.length ).order( ByteOrder.BIG_ENDIAN ).asCharBuffer().get( name );
                     value = new String( name );
                     }
                  else
                     {
                     LOG.warn( "Invalid Parameter({}) Value({})", this.string, Arrays.toString( data ) );
                     }
                  }
               else
                  {
                  LOG.warn( "Invalid Parameter({}) Length({}) Expected({})", this.string, String.valueOf( data.length ), this.length );
                  }
               return value;
               }
            },
      /**
       * Three-byte receive frequency; the default -1.0 lies outside every accepted band, so it
       * only appears through the constructor or resetParameter and is never written by encode.
       */
      RX_FREQUENCY( 3, -1.0, "Rx Frequency", "Rx Freq" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  // The three bytes go through ToneUtils.toIntFrom3 and then
                  // ToneUtils.decodeFrequency, the same chain decodeValue uses, so data accepted
                  // here decodes to the checked number.
                  double freq = ToneUtils.decodeFrequency( ToneUtils.toIntFrom3( data[0], data[1], data[2] ) );
                  // Accepted bands are 136 to 174, 380 to 520 (two overlapping ranges) and 763 to
                  // 777 and 851 to 870; zero is not allowed for receive, unlike TX_FREQUENCY.
                  valid =  ((freq >= 136) && (freq <= 174)) ||
                           ((freq >= 440) && (freq <= 520)) ||
                           ((freq >= 380) && (freq <= 470)) ||
                           ((freq >= 763) && (freq <= 777)) ||
                           ((freq >= 851) && (freq <= 870));
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Double )
                  {
                  Double freq = (Double)value;
                  valid =  ((freq >= 136) && (freq <= 174)) ||
                           ((freq >= 440) && (freq <= 520)) ||
                           ((freq >= 380) && (freq <= 470)) ||
                           ((freq >= 763) && (freq <= 777)) ||
                           ((freq >= 851) && (freq <= 870));
                  }
               return valid;
               }

            @Override
            public byte[] encodeValue( Object value )
               {
               ByteArrayOutputStream out = new ByteArrayOutputStream();
               if( isValidValue( value ) )
                  {
                  // The encoded integer is written in three bytes, most significant first, so any
                  // bits above 24 are dropped.
                  int freq = ToneUtils.encodeFrequency( (Double)value );
                  // Writing high byte first matches the argument order decodeValue passes to
                  // ToneUtils.toIntFrom3.
                  out.write( (freq >> 16) & 0xFF );
                  out.write( (freq >> 8) & 0xFF );
                  out.write( freq & 0xFF );
                  }
               else
                  {
                  LOG.warn( "Invalid Parameter({}) Value({})", this.string, String.valueOf( value ) );
                  }
               return out.toByteArray();
               }

            @Override
            public Object decodeValue( byte[] data )
               {
               Object value = null;
               if( hasExpectedLength( data ) )
                  {
                  if( isValidData( data ) )
                     {
                     // The result is a Double, the type isValidValue requires, so a decoded value
                     // can go back through setParameter.
                     value = ToneUtils.decodeFrequency( ToneUtils.toIntFrom3( data[0], data[1], data[2] ) );
                     }
                  else
                     {
                     LOG.warn( "Invalid Parameter({}) Value({})", this.string, Arrays.toString( data ) );
                     }
                  }
               else
                  {
                  LOG.warn( "Invalid Parameter({}) Length({}) Expected({})", this.string, String.valueOf( data.length ), this.length );
                  }

               return value;
               }
            },
      /**
       * One ordinal byte of the nested ChannelMode; the base enum checks accept bytes 0 to 2.
       */
      RX_MODE( 1, ChannelMode.ANALOG, "Rx Mode", "<html>Rx<br>Mode</br></html>" ),
      /**
       * Holds a one-byte ToneCode ordinal. setParameterData stores its decoded value under
       * RX_CODE_GUARD, and the copy constructor skips it, so a loaded channel keeps only the newer
       * two-byte form.
       */
      RX_CODE_GUARD_DEPRECATED( 1, ToneCode.NONE, "Rx Code Guard Deprecated", "" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  // With 155 ToneCode constants, bytes 0 to 154 pass; byte 155 and above are
                  // rejected before the array lookup in decodeValue.
                  valid = ( (data[0] & 0xFF) < ToneCode.values().length);
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  // Counts as an index into ToneCode.values(), not as a tone value.
                  valid = ( (Integer)value < ToneCode.values().length);
                  }
               return valid;
               }

            @Override
            public Object decodeValue( byte[] data )
               {
               Object value = null;
               if( hasExpectedLength( data ) )
                  {
                  if( isValidData( data ) )
                     {
                     // Turns the index into the tone value: byte 1 selects CTCSS_67_0_HZ and
                     // yields 670, which is then stored as an Integer under RX_CODE_GUARD.
                     value = ToneCode.values()[data[0] & 0xFF].value;
                     }
                  else
                     {
                     LOG.warn( "Invalid Parameter({}) Value({})", this.string, Arrays.toString( data ) );
                     }
                  }
               else
                  {
                  LOG.warn( "Invalid Parameter({}) Length({}) Expected({})", this.string, String.valueOf( data.length ), this.length );
                  }
               return value;
               }
            },
      /**
       * Two-byte value with default 0x293, encoded and decoded by the base Integer path, high byte
       * first, so the default is written as 02 93.
       */
      RX_NAC( 2, 0x293, "Rx NAC", "<html>Rx<br>NAC</br></html>" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  // Only values below 0x1000 pass, so the top four bits of the two bytes must be
                  // zero.
                  valid = ToneUtils.toInt( data[0], data[1] ) < 0x1000;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value < 0x1000;
                  }
               return valid;
               }
            },
      /**
       * Three-byte transmit frequency, handled like RX_FREQUENCY but with a wider set of accepted
       * values.
       */
      TX_FREQUENCY( 3, -1.0, "Tx Frequency", "Tx Freq" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  double freq = ToneUtils.decodeFrequency( ToneUtils.toIntFrom3( data[0], data[1], data[2] ) );
                  // Unlike receive, zero is accepted here, and so is the extra 793 to 824 band;
                  // the other bands match RX_FREQUENCY.
                  valid =  (freq == 0) ||
                           ((freq >= 136) && (freq <= 174)) ||
                           ((freq >= 440) && (freq <= 520)) ||
                           ((freq >= 380) && (freq <= 470)) ||
                           ((freq >= 763) && (freq <= 777)) ||
                           ((freq >= 793) && (freq <= 824)) ||
                           ((freq >= 851) && (freq <= 870));
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Double )
                  {
                  Double freq = (Double)value;
                  valid =  (freq == 0) ||
                           ((freq >= 136) && (freq <= 174)) ||
                           ((freq >= 440) && (freq <= 520)) ||
                           ((freq >= 380) && (freq <= 470)) ||
                           ((freq >= 763) && (freq <= 777)) ||
                           ((freq >= 793) && (freq <= 824)) ||
                           ((freq >= 851) && (freq <= 870));
                  }
               return valid;
               }

            @Override
            public byte[] encodeValue( Object value )
               {
               ByteArrayOutputStream out = new ByteArrayOutputStream();
               if( isValidValue( value ) )
                  {
                  int freq = ToneUtils.encodeFrequency( (Double)value );
                  out.write( (freq >> 16) & 0xFF );
                  out.write( (freq >> 8) & 0xFF );
                  out.write( freq & 0xFF );
                  }
               else
                  {
                  LOG.warn( "Invalid Parameter({}) Value({})", this.string, String.valueOf( value ) );
                  }
               return out.toByteArray();
               }

            @Override
            public Object decodeValue( byte[] data )
               {
               Object value = null;
               if( hasExpectedLength( data ) )
                  {
                  if( isValidData( data ) )
                     {
                     value = ToneUtils.decodeFrequency( ToneUtils.toIntFrom3( data[0], data[1], data[2] ) );
                     }
                  else
                     {
                     LOG.warn( "Invalid Parameter({}) Value({})", this.string, Arrays.toString( data ) );
                     }
                  }
               else
                  {
                  LOG.warn( "Invalid Parameter({}) Length({}) Expected({})", this.string, String.valueOf( data.length ), this.length );
                  }

               return value;
               }
            },
      /**
       * One ordinal byte of the nested ChannelMode, with the default ANALOG at 0.
       */
      TX_MODE( 1, ChannelMode.ANALOG, "Tx Mode", "<html>Tx<br>Mode</br></html>" ),
      /**
       * Mirror of RX_CODE_GUARD_DEPRECATED for transmit: a ToneCode ordinal that setParameterData
       * redirects to TX_CODE_GUARD as a tone value.
       */
      TX_CODE_GUARD_DEPRECATED( 1, ToneCode.NONE, "Tx Code Guard Deprecated", "" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = ( (data[0] & 0xFF) < ToneCode.values().length);
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = ( (Integer)value < ToneCode.values().length);
                  }
               return valid;
               }

            @Override
            public Object decodeValue( byte[] data )
               {
               Object value = null;
               if( hasExpectedLength( data ) )
                  {
                  if( isValidData( data ) )
                     {
                     value = ToneCode.values()[data[0] & 0xFF].value;
                     }
                  else
                     {
                     LOG.warn( "Invalid Parameter({}) Value({})", this.string, Arrays.toString( data ) );
                     }
                  }
               else
                  {
                  LOG.warn( "Invalid Parameter({}) Length({}) Expected({})", this.string, String.valueOf( data.length ), this.length );
                  }
               return value;
               }
            },
      /**
       * Same two-byte check and default as RX_NAC, below 0x1000, for the transmit side.
       */
      TX_NAC( 2, 0x293, "Tx NAC", "<html>Tx<br>NAC</br></html>" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = ToneUtils.toInt( data[0], data[1] ) < 0x1000;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value < 0x1000;
                  }
               return valid;
               }
            },
      /**
       * One SquelchType ordinal byte; the default NORMAL is byte 1.
       */
      DIGITAL_SQUELCH( 1, SquelchType.NORMAL, "Digital Squelch", "<html>Digital<br>Squelch</br></html>" ),
      /**
       * Two-byte Integer with no range check beyond length and type; the default 1 is written as
       * 00 01.
       */
      TALK_GROUP( 2, 1, "Talk Group", "Tlk Grp" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               return hasExpectedLength( data );
               }

            @Override
            public boolean isValidValue( Object value )
               {
               return (value instanceof Integer);
               }
            },
      /**
       * One ScanMode ordinal byte.
       */
      SCAN_LIST( 1, ScanMode.OFF, "Scan List", "<html>Scan<br>List</br></html>" ),
      /**
       * One BandwidthType ordinal byte.
       */
      BANDWIDTH( 1, BandwidthType.NARROW, "Bandwidth", "Bandwidth" ),
      /**
       * One PowerLevel ordinal byte.
       */
      TX_POWER( 1, PowerLevel.HIGH, "Tx Power", "Tx Power" ),
      /**
       * One EncryptionMode ordinal byte.
       */
      TX_ENCRYPTION_MODE( 1, EncryptionMode.CLEAR, "Tx Encryption Mode", "Encrypt" ),
      /**
       * One byte; values 0 to 63 pass, as the limit is 0x40.
       */
      TX_KEY( 1, 0, "Tx Key", "Key" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = Byte.toUnsignedInt( data[0] ) < 0x40;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value < 0x40;
                  }
               return valid;
               }
            },
      /**
       * Boolean fields like this one are stored as a single 0 or 1 byte through the base methods.
       */
      KEYLOCK( 1, false, "Keylock", "<html>Key<br>Lock</br></html>" ),
      OTAR_CHANNEL( 1, false, "OTAR/Data Channel Channel", "<html>OTAR<br>Chan</br></html>" ),
      /**
       * One byte holding 0 to 63, the same limit as TX_KEY.
       */
      SYSTEM_NUMBER( 1, 0, "System Number", "System" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = Byte.toUnsignedInt( data[0] ) < 0x40;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value < 0x40;
                  }
               return valid;
               }
            },
      /**
       * One BusyChannelCondition ordinal byte.
       */
      BUSY_CHANNEL_CONDITION( 1, BusyChannelCondition.OFF, "Busy Channel Condition", "Busy" ),
      RX_CODE_GUARD_CDCSS_INVERT( 1, false, "Rx CDCSS Invert", "<html>Rx CG<br>Invert</br></html>" ),
      TX_CODE_GUARD_CDCSS_INVERT( 1, false, "Tx CDCSS Invert", "<html>Tx CG<br>Invert</br></html>" ),
      /**
       * Flag stored as 0 or 1, beside TALK_GROUP_INDEX, which holds 0 to 31.
       */
      TALK_GROUP_IS_INDEX( 1, false, "Talk Group Is Index", "TG is Index" ),
      /**
       * One byte below 0x20, so 0 to 31.
       */
      TALK_GROUP_INDEX( 1, 0, "Talk Group Index", "TG Index" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = Byte.toUnsignedInt( data[0] ) < 0x20;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value < 0x20;
                  }
               return valid;
               }
            },
      /**
       * Flag stored as 0 or 1, beside RX_NAC_INDEX.
       */
      RX_NAC_IS_INDEX( 1, false, "Rx NAC Is Index", "Rx NAC Is Index" ),
      /**
       * One byte from 0 to 31, the same limit as TALK_GROUP_INDEX.
       */
      RX_NAC_INDEX( 1, 0, "Rx NAC Index", "Rx NAC Index" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = Byte.toUnsignedInt( data[0] ) < 0x20;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value < 0x20;
                  }
               return valid;
               }
            },
      /**
       * Flag stored as 0 or 1, beside TX_NAC_INDEX.
       */
      TX_NAC_IS_INDEX( 1, false, "Tx NAC Is Index", "Tx NAC Is Index" ),
      /**
       * One byte from 0 to 31.
       */
      TX_NAC_INDEX( 1, 0, "Tx NAC Index", "Tx NAC Index" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = Byte.toUnsignedInt( data[0] ) < 0x20;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value < 0x20;
                  }
               return valid;
               }
            },
      /**
       * Flag stored as 0 or 1, beside RX_CODE_GUARD_INDEX.
       */
      RX_CODE_GUARD_IS_INDEX( 1, false, "Rx Code Guard Is Index", "Rx CG Is Index" ),
      /**
       * One byte checked against 0x100.
       */
      RX_CODE_GUARD_INDEX( 1, 0, "Rx Code Guard Index", "Rx CG Index" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  // An unsigned byte is at most 0xFF, so any single byte passes this check and
                  // only the length check in the callers limits the data.
                  valid = Byte.toUnsignedInt( data[0] ) < 0x100;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value < 0x100;
                  }
               return valid;
               }
            },
      /**
       * Flag stored as 0 or 1, beside TX_CODE_GUARD_INDEX.
       */
      TX_CODE_GUARD_IS_INDEX( 1, false, "Tx Code Guard Is Index", "Tx CG Is Index" ),
      /**
       * One byte checked against 0x100 on both the data and the value side.
       */
      TX_CODE_GUARD_INDEX( 1, 0, "Tx Code Guard Index", "Tx CG Index" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = Byte.toUnsignedInt( data[0] ) < 0x100;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value < 0x100;
                  }
               return valid;
               }
            },
      /**
       * One byte from 0 to 12 with default 6.
       */
      CHANNEL_SQUELCH_ADJUSTMENT( 1, 6, "Channel Squelch Adjustment", "<html>Channel<br>Squelch Adj</br></html>" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               // Compares the signed byte, so bytes 0x80 to 0xFF read as negative and fail. The
               // length is not checked here; setParameterData and decodeValue check it first.
               return ((data[0] >= 0) && (data[0] <= 12));
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (((Integer)value >= 0) && ((Integer)value <= 12));
                  }
               return valid;
               }
            },
      /**
       * One SurveillanceMode ordinal byte.
       */
      SURVEILLANCE_MODE( 1, SurveillanceMode.SELECTABLE, "Surveillance Mode", "Surv" ),
      /**
       * One DataMode ordinal byte.
       */
      DATA_MODE( 1, DataMode.FNE, "Data Mode", "<html>Data<br>Mode</br></html>" ),
      /**
       * One MuteSignaling ordinal byte; some table labels, like this one, use HTML breaks to split
       * across lines.
       */
      VOICE_MUTE_SIGNALING_TYPE( 1, MuteSignaling.NONE, "Voice Mute Signaling Type", "<html>Voice<br>Mute</br><br>Type</br></html>" ),
      /**
       * One byte holding 0 to 99.
       */
      VOICE_MUTE_LIST_ENTRY_INDEX( 1, 0, "Voice Mute List Entry", "<html>Voice<br>Mute</br><br>Index</br></html>" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = Byte.toUnsignedInt( data[0] ) < 100;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value < 100;
                  }
               return valid;
               }
            },
      ANI_SIGNALING_TYPE( 1, AniSignaling.NONE, "ANI Signaling Type", "<html>ANI<br>Type</br></html>" ),
      /**
       * One-byte index from 0 to 99 that setParameterData stores as ANI_LIST_ENTRY_INDEX and the
       * copy constructor skips.
       */
      ANI_LIST_ENTRY_INDEX_DEPRECATED( 1, 0, "ANI List Entry Deprecated", "" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = Byte.toUnsignedInt( data[0] ) < 100;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value < 100;
                  }
               return valid;
               }
            },
      /**
       * Boolean stored as one 0 or 1 byte.
       */
      AUTOMATIC_VOICE_MUTE( 1, false, "Automatic Voice Mute", "<html>Auto<br>Voice</br><br>Mute</br></html>" ),
      ANI_MODE( 1, AniMode.NONE, "ANI Mode", "<html>ANI<br>Mode</br></html>" ),
      DTMF_LIVE_DIAL_ENABLED( 1, false, "DTMF Live-Dial", "<html>DTMF<br>Live</br><br>Dial</br></html>" ),
      /**
       * Two bytes; below 2048, or exactly 0xFFFF, which is also the default, so an untouched
       * channel writes no record for it.
       */
      REFERENCE_ZONE( 2, 0xFFFF, "Reference Zone", "Ref Zone" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = (ToneUtils.toInt( data[0], data[1] ) < 2048) ||
                          (ToneUtils.toInt( data[0], data[1] ) == 0xFFFF);
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = ((Integer)value < 2048) || ((Integer)value == 0xFFFF);
                  }
               return valid;
               }
            },
      /**
       * Two bytes below 5000, or the default 0xFFFF; bytes FF FF decode to 65535 and pass the
       * second test.
       */
      REFERENCE_CHANNEL( 2, 0xFFFF, "Reference Channel", "Ref Chan" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = (ToneUtils.toInt( data[0], data[1] ) < 5000) ||
                          (ToneUtils.toInt( data[0], data[1] ) == 0xFFFF);
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  int val = (Integer)value;
                  valid = (val < 5000) || (val == 0xFFFF);
                  }
               return valid;
               }
            },
      SECURENET_ENABLED( 1, false, "Securenet", "<html>DES<br>CFB</br></html>" ),
      PROPER_KEY_DETECT_ENABLED( 1, false, "Proper Key Detect", "<html>Proper<br>Key</br><br>Detect</br></html>" ),
      /**
       * One byte with no range check beyond length and type; the default is 1.
       */
      VOTE_SCAN_GROUP( 1, 1, "Vote Scan Group", "<html>Vote<br>Scan</br><br>Group</br></html>" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               return hasExpectedLength( data );
               }

            @Override
            public boolean isValidValue( Object value )
               {
               return value instanceof Integer;
               }
            },
      /**
       * Still decoded when loading so its ordinal stays in place, but setParameterData drops the
       * value and the copy constructor skips it.
       */
      DESXL_ENABLED_DEPRECATED( 1, false, "DES-XL Deprecated", "" ),
      ENABLE_AUTOSCAN( 1, false, "AutoScan", "<html>Auto<br>Scan</br></html>" ),
      CHANNEL_IS_HIDDEN( 1, false, "Hidden", "Hidden" ),
      DISABLE_CHANNEL_SCAN_PENALIZATION( 1, false, "Channel Scan Penalization", "<html>Scan<br>Penalize</br></html>" ),
      /**
       * Two-byte form that replaces the one-byte ANI_LIST_ENTRY_INDEX_DEPRECATED; values up to and
       * including 512 pass.
       */
      ANI_LIST_ENTRY_INDEX( 2, 0, "ANI List Entry Index", "<html>ANI<br>Index</br></html>" )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = ToneUtils.toInt( data[0], data[1] ) <= 512;
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               boolean valid = false;
               if( value instanceof Integer )
                  {
                  valid = (Integer)value <= 512;
                  }
               return valid;
               }
            },
      /**
       * One PhonePatchMode ordinal byte.
       */
      PHONE_PATCH( 1, PhonePatchMode.DISABLED, "Phone Patch", "Phone Patch" ),
      /**
       * Two-byte tone value, not an index; the default is ToneCode.NONE.value, 0. Values below
       * 0x11FF (4607) pass, which covers every ToneCode value.
       */
      RX_CODE_GUARD( 2, ToneCode.NONE.value, "Rx Code Guard", "Rx CG" )
               {
               @Override
               public boolean isValidData( byte[] data )
                  {
                  boolean valid = false;
                  if( hasExpectedLength( data ) )
                     {
                     // The check only bounds the number, so a value between the listed ToneCode
                     // values still passes.
                     valid = (ToneUtils.toInt( data[0], data[1] ) < 0x11FF);
                     }
                  return valid;
                  }

               @Override
               public boolean isValidValue( Object value )
                  {
                  boolean valid = false;
                  if( value instanceof Integer )
                     {
                     valid = ((Integer)value < 0x11FF);
                     }
                  return valid;
                  }
               },
      /**
       * Transmit form of RX_CODE_GUARD with the same 0x11FF bound and default 0.
       */
      TX_CODE_GUARD( 2, ToneCode.NONE.value, "Tx Code Guard", "Tx CG" )
               {
               @Override
               public boolean isValidData( byte[] data )
                  {
                  boolean valid = false;
                  if( hasExpectedLength( data ) )
                     {
                     valid = ToneUtils.toInt( data[0], data[1] ) < 0x11FF;
                     }
                  return valid;
                  }

               @Override
               public boolean isValidValue( Object value )
                  {
                  boolean valid = false;
                  if( value instanceof Integer )
                     {
                     valid = (Integer)value < 0x11FF;
                     }
                  return valid;
                  }
               },
      /**
       * Text field of 64 bytes, 32 big-endian UTF-16 characters, with the same rules as LABEL: no
       * character above 0xFF, zero padding and truncation to length / 2.
       */
      VOICE_ANNUNCIATION( 64, "", "Voice Annunciation", "Voice Ann." )
            {
            @Override
            public boolean isValidData( byte[] data )
               {
               boolean valid = false;
               if( hasExpectedLength( data ) )
                  {
                  valid = true;
                  // Reads two bytes per pass across all 64 bytes, stopping at the first character
                  // above 0xFF.
                  for( int index = 0; index < VOICE_ANNUNCIATION.length; )
                     {
                     int character = ToneUtils.toInt( data[index++], data[index++] );
                     if( character > 0xFF )
                        {
                        valid = false;
                        break;
                        }
                     }
                  }
               return valid;
               }

            @Override
            public boolean isValidValue( Object value )
               {
               return (value instanceof String);
               }

            @Override
            public byte[] encodeValue( Object value )
               {
               ByteArrayOutputStream out = new ByteArrayOutputStream();

               if( isValidValue( value ) )
                  {
                  byte[] name = new byte[ this.length ];
                  // Truncates to 32 characters so the 64-byte array holds the whole string.
                  value = ToneUtils.truncate( value.toString(), this.length / 2 );
                  ByteBuffer.wrap( name ).order( ByteOrder.BIG_ENDIAN ).asCharBuffer().put( ((String)value).toCharArray() );
                  try
                     {
                     out.write( name );
                     }
                  catch( IOException e )
                     {
                     out.reset();
                     }
                  }
               else
                  {
                  LOG.warn( "Invalid Parameter({}) Value({})", this.string, String.valueOf( value ) );
                  }

               return out.toByteArray();
               }

            @Override
            public Object decodeValue( byte[] data )
               {
               Object value = null;
               if( hasExpectedLength( data ) )
                  {
                  if( isValidData( data ) )
                     {
                     char[] name = new char[ this.length / 2 ];
                     ByteBuffer.wrap( data, 0, this.length ).order( ByteOrder.BIG_ENDIAN ).asCharBuffer().get( name );
                     value = new String( name );
                     }
                  else
                     {
                     LOG.warn( "Invalid Parameter({}) Value({})", this.string, Arrays.toString( data ) );
                     }
                  }
               else
                  {
                  LOG.warn( "Invalid Parameter({}) Length({}) Expected({})", this.string, String.valueOf( data.length ), this.length );
                  }
               return value;
               }
            },
      /**
       * The last constant; adding new constants after it keeps every earlier ordinal, and so every
       * stored parameter id, the same.
       */
      AUTO_KEYPAD_PTT_ENABLED( 1, false, "Auto Keypad PTT Enabled", "<html>Auto<br>Keypad</br><br>PTT</br></html>" );

      /**
       * Exact byte count of this field's data; hasExpectedLength, encode and the Integer loops all
       * rely on it.
       */
      public final int length;
      /**
       * Both the reset value and the type key: the base methods choose how to validate, encode and
       * decode by testing whether it is a Boolean, Integer, Enum or byte array.
       */
      public final Object defaultValue;
      /**
       * Readable name used in log messages.
       */
      public final String string;
      /**
       * Column header text; some entries are HTML so the header wraps, and deprecated entries have
       * an empty one.
       */
      public final String tableLabel;

      private ChannelParameter( int length, Object defaultval, String string, String tableString )
         {
         this.length = length;
         this.defaultValue = defaultval;
         this.string = string;
         this.tableLabel = tableString;
         };

      /**
       * A byte array is compared by content, anything else with defaultValue.equals, so a null
       * value is never treated as default. An Integer 0 does not equal a Double default either,
       * because equals also compares the type.
       */
      public boolean isDefault( Object value )
         {
         boolean isdefault = true;
         // The byte array branch casts defaultValue to byte[], so it only fits a parameter whose
         // default is itself a byte array.
         if( value instanceof byte[] )
            {
            if( !Arrays.equals( (byte[])value, (byte[])defaultValue ) )
               {
               isdefault = false;
               }
            }
         else if( !defaultValue.equals( value ) )
            {
            isdefault = false;
            }
         return isdefault;
         }

      /**
       * Reads data.length without a null check, so callers must pass an array.
       */
      public boolean hasExpectedLength( byte[] data )
         {
         return data.length == this.length;
         }

      /**
       * Handles Boolean and Enum defaults only; for any other default it returns false, so
       * Integer, Double and String parameters must override it or their data is always rejected.
       */
      public boolean isValidData( byte[] data )
         {
         boolean valid = false;
         if( defaultValue instanceof Boolean )
            {
            // Only 0 and 1 are accepted, though decodeValue would read any non-zero byte as true.
            valid = ((data[0] == 0) || (data[0] == 1));
            }
         else if( defaultValue instanceof Enum )
            {
            // The limit is the number of constants in the default's enum type; for AniSignaling
            // that is 5, so bytes 0 to 4 pass.
            valid = Byte.toUnsignedInt( data[0] ) < ((Enum[])((Enum)defaultValue).getDeclaringClass().getEnumConstants()).length;
            }
         return valid;
         }

      /**
       * Accepts a Boolean for Boolean defaults and a constant of the same enum type for Enum
       * defaults; other parameters override it.
       */
      public boolean isValidValue( Object value )
         {
         boolean valid = false;
         if( defaultValue instanceof Boolean )
            {
            valid = value instanceof Boolean;
            }
         else if( defaultValue instanceof Enum )
            {
            // getDeclaringClass is used so the check still matches when an enum constant has a
            // body of its own and its class is a subclass.
            valid = ((Enum)defaultValue).getDeclaringClass().isInstance( value );
            }
         return valid;
         }

      /**
       * Returns an empty array when the value fails isValidValue; callers treat a length other
       * than the field length as nothing to write.
       */
      public byte[] encodeValue( Object value )
         {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         if( isValidValue( value ) )
            {
            if( defaultValue instanceof Boolean )
               {
               // true is written as 1 and false as 0, the two bytes isValidData accepts.
               out.write( ((Boolean)value).booleanValue() ? 1 : 0 );
               }
            else if( defaultValue instanceof Integer )
               {
               int integer = (Integer)value;
               // Writes the integer high byte first over exactly length bytes; for
               // REFERENCE_CHANNEL 4999, length 2, that is 0x13 then 0x87.
               for( int i = 0; i < this.length; i++ )
                  {
                  out.write( (integer >> (8 * (this.length - i - 1))) & 0xFF );
                  }
               }
            else if( defaultValue instanceof Enum )
               {
               // Writes the ordinal as one byte; write keeps only the low eight bits, which covers
               // every enum here.
               out.write( ((Enum)value).ordinal() );
               }
            else if( defaultValue instanceof byte[] )
               {
               try
                  {
                  // Copies the given bytes as they are; their length is not checked here, but
                  // encode skips output whose length differs from the field length.
                  out.write( (byte[])value );
                  }
               catch( IOException ex )
                  {
                  out.reset();
                  LOG.warn( "({}) Unable to write data: {}", this.string, String.valueOf( value ) );
                  }
               }
            else
               {
               // Reached when isValidValue passed for a type this method cannot write, and the
               // result is then empty.
               LOG.warn( "Unhandled Parameter({})", this.string );
               }
            }
         else
            {
            LOG.warn( "Invalid Parameter({}) Value({})", this.string, String.valueOf( value ) );
            }
         return out.toByteArray();
         }

      /**
       * Returns null when the length or the data is rejected, or when the default's type has no
       * branch; setParameterData stores nothing on null.
       */
      public Object decodeValue( byte[] data )
         {
         Object value = null;
         if( hasExpectedLength( data ) )
            {
            if( isValidData( data ) )
               {
               if( defaultValue instanceof Boolean )
                  {
                  value = (data[0] != 0);
                  }
               else if( defaultValue instanceof Integer )
                  {
                  int integer = 0;
                  for( int i = 0; i < this.length; i++ )
                     {
                     // Rebuilds the big-endian integer from unsigned bytes: 0x02, 0x93 gives 2
                     // shifted left 8 plus 147, which is 659, or 0x293.
                     integer += Byte.toUnsignedInt( data[i] ) << (8 * (this.length - i - 1));
                     }
                  value = integer;
                  }
               else if( defaultValue instanceof Enum )
                  {
                  // isValidData has already bounded the byte by the constant count, so the index
                  // lookup stays in range.
                  value = ((Enum[])((Enum)defaultValue).getDeclaringClass().getEnumConstants())[Byte.toUnsignedInt( data[0] )];
                  }
               else if( defaultValue instanceof byte[] )
                  {
                  // Returns the caller's array itself rather than a copy.
                  value = data;
                  }
               else
                  {
                  LOG.warn( "Unhandled Parameter({})", this.string );
                  }
               }
            else
               {
               LOG.warn( "Invalid Parameter({}) Value({})", this.string, Arrays.toString( data ) );
               }
            }
         else
            {
            LOG.warn( "Invalid Parameter({}) Length({}) Expected({})", this.string, String.valueOf( data.length ), this.length );
            }
         return value;
         }

      };

   /**
    * Current value of each parameter. EnumMap iterates in ordinal order, so encode writes records
    * in parameter id order; the copy constructor reads another channel's map directly.
    */
   EnumMap<ChannelParameter,Object> parameters = new EnumMap<ChannelParameter,Object>( ChannelParameter.class );
   /**
    * Static logger shared by all channels and used by the enum's methods as well.
    */
   private static final AppLogger LOG = new AppLogger( ChannelFields.class );

   //=========================================================================
   /**
    * Constructor.
    * @param zone Referencing Zone
    */
   public ChannelFields( Zone zone )
      {
      // The zone supplies the index used in log messages.
      this.zone = zone;
      this.mode = Channel3.ChannelMode.CONVENTIONAL;

      // Set parameter configuration fields to their default values
      for( ChannelParameter parm : ChannelParameter.values() )
         {
         // Every constant, deprecated ones included, starts at its default, so getParameter never
         // returns null for a new channel and encode skips all of them until one changes.
         parameters.put( parm, parm.defaultValue );
         }
      };

   //=========================================================================
   /**
    * Copy constructor.
    * @param zone         Referencing Zone
    * @param cloneChannel Channel object to clone
    */
   public ChannelFields( Zone zone, ChannelFields cloneChannel )
      {
      // The new channel takes the given zone rather than the clone's.
      this.zone = zone;
      this.mode = cloneChannel.mode;

      // Copies by encoding each clone value and decoding it again through setParameterData, so
      // each value passes the same checks it would on load.
      for( ChannelParameter parm : ChannelParameter.values() )
         {
         switch( parm )
            {
            // Deprecated keys are left out of the map, so getParameter returns null for them on a
            // copy and encode never sees them.
            case RX_CODE_GUARD_DEPRECATED:
            case TX_CODE_GUARD_DEPRECATED:
            case ANI_LIST_ENTRY_INDEX_DEPRECATED:
            case DESXL_ENABLED_DEPRECATED:
            {
            break;
            }
            default:
            {
            // The default is put first so the key keeps a value when the clone's value fails to
            // encode, or when setParameterData rejects the empty result.
            parameters.put( parm, parm.defaultValue );
            // The ordinal is passed as the parameter index, matching how setParameterData looks
            // the constant up.
            setParameterData( parm.ordinal(), parm.encodeValue( cloneChannel.parameters.get( parm ) ) );
            break;
            }
            }
         }
      };

   //=========================================================================
   /**
    * Sets the channel's parameter to the specified value
    * @param parameter Field parameter to set
    * @param value Field value to set
    */
   public void setParameter( ChannelParameter parameter, Object value )
      {
      // A value of the wrong type or out of range is logged and the old value kept; setParameter
      // never throws for a bad value.
      if( parameter.isValidValue( value ) )
         {
         this.parameters.put( parameter, value );
         }
      else
         {
         LOG.warn( "(zn{}ch{}) Invalid Parameter({}) Value({})", zone.getIndex(), getChannelNumber(), parameter.string, String.valueOf( value ) );
         }
      };

   //=========================================================================
   /**
    * Resets the parameter field to its default configuration value.
    * @param parameter Channel parameter field to reset
    */
   public void resetParameter( ChannelParameter parameter )
      {
      // Skips validation, so it can restore defaults such as -1.0 for RX_FREQUENCY that
      // setParameter would reject.
      this.parameters.put( parameter, parameter.defaultValue );
      }

   //=========================================================================
   /**
    * Gets the specified channel parameter value.
    * @param parameter Field parameter to get
    * @return Parameter value
    */
   public Object getParameter( ChannelParameter parameter )
      {
      // Returns the stored object itself; a byte array value could be changed by the caller.
      return parameters.get( parameter );
      };

   //=========================================================================
   /**
    * Sets the parameter field to the configuration extracted from the provided data. This is used when
    * loading zennovan data into the structure.
    * @param parameter Parameter type
    * @param data Raw data corresponding to the field
    */
   public void setParameterData( int parameter, byte[] data )
      {
      // The index is the parameter id read from the data, the same ordinal encode writes.
      if( !isValidParameterIndex( parameter ) )
         {
         LOG.warn( "(zn{}ch{}) Invalid Parameter Type({})", zone.getIndex(), getChannelNumber(), String.valueOf( parameter ) );
         return;
         }
      // Looks the constant up by ordinal, so the id in stored data depends on the order of the
      // constants.
      ChannelParameter parm = ChannelParameter.values()[parameter];
      // Checked before isValidData because several isValidData versions read data[0] and data[1]
      // without checking the length themselves.
      if( !parm.hasExpectedLength( data ) )
         {
         LOG.warn( "(zn{}ch{}) Invalid Parameter({}) Length({}) Expected({})", zone.getIndex(), getChannelNumber(), parm.string, String.valueOf( data.length ), parm.length );
         return;
         }
      // A rejected field leaves the previous value in place, so a bad byte in loaded data keeps
      // the default rather than clearing it.
      if( !parm.isValidData( data ) )
         {
         LOG.warn( "(zn{}ch{}) Invalid Parameter({}) Value({})", zone.getIndex(), getChannelNumber(), parm.string, Arrays.toString( data ) );
         return;
         }
      // decodeValue repeats the length and validity checks and returns null only for a type it has
      // no branch for.
      Object setvalue = parm.decodeValue( data );
      if( setvalue != null )
         {
         // Deprecated ids are redirected: the decoded value from an old field is stored under its
         // replacement, so the rest of the code reads only the newer parameters.
         switch( parm )
            {
            case RX_CODE_GUARD_DEPRECATED:
               // The stored value is the ToneCode value, such as 670, because decodeValue of the
               // deprecated field converts the index first.
               storeParameter( ChannelParameter.RX_CODE_GUARD, setvalue );
               break;
            case TX_CODE_GUARD_DEPRECATED:
               storeParameter( ChannelParameter.TX_CODE_GUARD, setvalue );
               break;
            case ANI_LIST_ENTRY_INDEX_DEPRECATED:
               storeParameter( ChannelParameter.ANI_LIST_ENTRY_INDEX, setvalue );
               break;
            case DESXL_ENABLED_DEPRECATED:
               // Deprecated, value is not stored
               break;
            default:
               storeParameter( parm, setvalue );
               break;
            }
         }
      }

   //=========================================================================
   /**
    * Stores the given value in the specified parameter and logs when the value equals the
    * parameter's default.
    * @param parm  Channel parameter to set
    * @param value Value to store
    */
   public void storeParameter( ChannelParameter parm, Object value )
      {
      // The value is stored even when it equals the default; it is encode, not this method, that
      // leaves defaults out.
      parameters.put( parm, value );
      // The log message says stripping because a default value produces no record when the channel
      // is encoded later.
      if( parm.isDefault( value ) )
         {
         if( AppInfo.verboseLogging )
            {
            LOG.info( "(zn{}ch{}) Stripping default parameter ({} = {})", zone.getIndex(), getChannelNumber(), parm.string, String.valueOf( parm.defaultValue ) );
            }
         }
      }

   //=========================================================================
   /**
    * Encode channel configuration to the record data set for the zennovan.
    * @return <code>byte array</code> of data to write in the record set
    */
   public byte[] encode()
      {
      // Collects every record for this channel into one buffer; a channel whose values are all
      // defaults gives an empty array.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int length = 0;

      // Keys missing from the map, such as deprecated ones on a copied channel, are never visited.
      for( ChannelParameter parm : parameters.keySet() )
         {
         // Parameters at their defaults are not written; on load they keep the defaults the
         // constructor sets.
         if( !parm.isDefault( parameters.get( parm ) ) )
            {
            byte[] data = parm.encodeValue( parameters.get( parm ) );
            // A field is written only when encodeValue produced exactly its declared length, so a
            // value that fails validation or has the wrong size is dropped without a record.
            if( (data.length > 0) && (data.length == parm.length) )
               {
               // The length field counts the four channel and zone bytes plus the data; for TX_KEY
               // it is 4 + 1 = 5, and the whole record is 9 bytes.
               length = 4 + parm.length;
               // Record layout: one area byte, one parameter id byte, a two-byte length, two-byte
               // channel number, two-byte zone number, then the data, with every multi-byte number
               // high byte first.
               out.write( ChannelCategory.ConfigArea.CONV_CHANNEL.ordinal() );
               out.write( parm.ordinal() );
               out.write( (length >> 8) & 0xFF );
               out.write( length & 0xFF );
               // Channel and zone numbers are written in two bytes each, so only their low 16 bits
               // are kept.
               out.write( (this.getChannelNumber() >> 8) & 0xFF );
               out.write( this.getChannelNumber() & 0xFF );
               out.write( (this.getZoneNumber() >> 8) & 0xFF );
               out.write( this.getZoneNumber() & 0xFF );
               try
                  {
                  out.write( data );
                  }
               catch( IOException e )
                  {
                  // reset empties the whole buffer, so records already written for earlier
                  // parameters are lost as well as this one.
                  out.reset();
                  LOG.warn( "(zn{}ch{}) ({}) Unable to write data: {}", zone.getIndex(), getChannelNumber(), parm.string, Arrays.toString( data ) );
                  }
               }
            }
         }

      return out.toByteArray();
      }

   //=========================================================================
   /**
    * Check for valid parameter index.
    * @param parameter Parameter index
    * @return <code>true</code> if valid parameter index.
    */
   public static boolean isValidParameterIndex( int parameter )
      {
      // The bound is the number of ChannelParameter constants, the same array setParameterData
      // indexes.
      return parameter < ChannelParameter.values().length;
      }

   //=========================================================================
   /** {@inheritDoc} */
   @Override
   public String toString()
      {
      return "(" + (this.getChannelNumber() + 1) + ") " + getParameter( ChannelParameter.LABEL ).toString().trim();
      }
   }
