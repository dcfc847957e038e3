package app.zennovan;

// One row of the OTAP event log: when it happened and what happened.
public class LogEntry
{
  private final String date;
  private final String info;

  public LogEntry(String date, String info)
  {
    this.date = date;
    this.info = info;
  }

  public String getDate()
  {
    return date;
  }

  public String getInfo()
  {
    return info;
  }
}
