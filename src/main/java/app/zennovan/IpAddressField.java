package app.zennovan;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;

// Text field for an IPv4 address in dotted form; typing is limited to four numbers of 0-255.
public class IpAddressField extends TextField
{
  public IpAddressField()
  {
    setPromptText("0.0.0.0");
    setTextFormatter(new TextFormatter<String>(change -> isPartialAddress(change.getControlNewText()) ? change : null));
  }

  private static boolean isPartialAddress(String text)
  {
    String[] octets = text.split("\\.", -1);
    if (octets.length > 4)
      return false;
    for (String octet : octets)
    {
      if (!octet.matches("\\d{0,3}") || (!octet.isEmpty() && Integer.parseInt(octet) > 255))
        return false;
    }
    return true;
  }

  public void setAddress(int address)
  {
    setText(ToneUtils.intToIp(address));
  }

  public String getAddress()
  {
    return getText();
  }

  public int getAddressAsInt()
  {
    String[] octets = getText().split("\\.", -1);
    int address = 0;
    for (int i = 0; i < 4; i++)
    {
      int octet = i < octets.length && !octets[i].isEmpty() ? Integer.parseInt(octets[i]) : 0;
      address = (address << 8) | octet;
    }
    return address;
  }

  public void addChangeListener(ChangeListener<? super String> listener)
  {
    textProperty().addListener(listener);
  }
}
