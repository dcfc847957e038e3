package app.zennovan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

// Part of the ComponentNavigator enum: selects tabs in the main window, flashes matching
// components and scores names against search terms.
// Used here, declared in other parts:
//   private static Component showInfoDialog(String title, String message)
//   protected Component buildPanelComponent(JPanel area, Runnable t)
//   public static classes.WindowManager getController()
public enum ComponentNavigator {
	;
	protected final String s[];
	private final String commands[];
	protected NavigationStack navigation;
	public static Color highLightColor;
	protected Component cache;
	protected Component build(Component cs[],Runnable t) {
		cache = null;
		if(cs.length>0) {
			if(null!=t) {
				navigation.push(t::run);
			}
			navigation.push(()->Arrays.stream(cs).parallel().forEach((x)->flashFullComponent(x)));
			cache  = cs[0];
			navigation.execute();
		}
		return cache;
	}
	private Component highlightDualModeScan(){
		return buildPanelComponent(getController().getDualModeMenu().getDualModeScanButton(),this::clickDualModeScanSettings);
	}
	private void clickDualModeScanSettings() {
		getController().getMainApp().getWindowController(ComponentIds.WikiType.COMMON_GLOBAL_DUAL_MODE_SCAN_SETTINGS).doClick();
	}
	private Component highlightCommonTab() {
		return buildPanelComponent(getCommonTab(),()->{});
	}
	private Component highlightSecondaryTab() {
		return buildPanelComponent(getSecondaryPanel(),()->{});
	}
	private Component openChangeAccessPassword() {
		if(ZennoVanModel.ZennoVanParameter.PC_ACCESS_PASSWORD.name().replace('_', ' ').equalsIgnoreCase(name.replaceAll("[(](.+?)[)]", "").trim())) {
			getController().getMainApp().getWindowController(ComponentIds.WikiType.COMMON_GLOBAL_CHANGE_ACCESS_PASSWORD)
			.doClick();
			return new JPanel();
		}
		return null;
	}
	private JPanel selectCommonTab() {
		JPanel goal = getController().getMainApp().getCommonTab();
		getController().getMainApp().getUpperTabbedPane().setSelectedComponent(goal);
		return goal;
	}
	private void selectSettingsTab() {
		Component goal = getController().getMainApp().getSettingsTab();
		getController().getMainApp().getUpperTabbedPane().setSelectedComponent(goal);
	}
	private JPanel getCommonTab() {
		JPanel goal = getController().getMainApp().getCommonTab();
		return goal;
	}
	private void restoreWindow() {
		if(getController().getMainApp().getState()==JFrame.ICONIFIED) {
			getController().getMainApp().setState(JFrame.NORMAL);
		}
		getController().getMainApp().setVisible(true);
		getController().getMainApp().toFront();
	}
	private JPanel selectOverviewTab() {
		JPanel goal = getController().getMainApp().getOverviewTab();
		getController().getMainApp().getLowerTabbedPane().setSelectedComponent(goal);
		return goal;
	}
	private void selectDefaultMainTab() {
		JTabbedPane goal = getController().getMainApp().getMainTabbedPane();
		goal.setSelectedComponent(getController().getMainApp().getDefaultMainTab());
	}
	private void selectTabWithFallback() {
		try {
			JTabbedPane goal = getController().getMainApp().getMainTabbedPane();
			goal.setSelectedComponent(getController().getMainApp().getFallbackTab());
		}catch (Exception e) {
			int i = getController().getMainApp().findIndexOf(ZennovanParameters.class);
			getController().getMainApp().storeTabIndex(i);
		}
	}
	private JPanel selectExtraLowerTab() {
		JPanel goal = getController().getMainApp().getExtraLowerTab();
		getController().getMainApp().getLowerTabbedPane().setSelectedComponent(goal);
		return goal;
	}
	private JPanel getOverviewPanel() {
		JPanel goal = getController().getMainApp().getOverviewTab();
		return goal;
	}
	private void selectLowerTab() {
		JComponent g = getController().getMainApp().getLowerTabPanel();
		getController().getMainApp().getLowerTabbedPane().setSelectedComponent(g);
	}
	private void selectNestedTab() {
		JPanel g = getController().getMainApp().getNestedPanel();
		getController().getMainApp().getSecondaryTabbedPane().setSelectedComponent(g);
	}
	private void selectNestedPanel() {
		JPanel g = getController().getMainApp().getNestedPanel();
		getController().getMainApp().getSecondaryTabbedPane().setSelectedComponent(g);
	}
	private void selectNestedExtraPanel() {
		JPanel g = getController().getMainApp().getNestedExtraPanel();
		getController().getMainApp().getSecondaryTabbedPane().setSelectedComponent(g);
	}
	private JPanel selectSecondaryTab() {
		JPanel goal = getController().getMainApp().getSecondaryTab();
		getController().getMainApp().getUpperTabbedPane().setSelectedComponent(goal);
		return goal;
	}
	private JPanel getSecondaryPanel() {
		JPanel goal = getController().getMainApp().getSecondaryTab();
		return goal;
	}
	private Component[] findMatchingComponents(Container c){
		return filterByTypeName(getAllComponents(c).stream());
	}
	private Component[] findMatchingContainers(ArrayList<JComponent> c){
		return filterByTypeName(c.stream().map((x)->(Component)x));
	}
	// keeps the components whose "Type" client property names this entry, ignoring case and any "(...)" part
	private Component[] filterByTypeName(Stream<Component> c){
		return c.filter(x-> (x instanceof JComponent
				&& ((JComponent)x).getClientProperty("Type")instanceof Enum)
				&& (((Enum<?>)((JComponent)x).getClientProperty("Type"))).name().replace('_', ' ').compareToIgnoreCase(name.replaceAll("[(](.+?)[)]", "").trim())==0)
				.toArray(size->new Component[size]);
	}
	private int rankName(String s) {
		int sum = 4;
		for(int i  = 0;i<this.s.length && this.s[i].compareTo(s)!=0 && sum!=1;i++) {
			sum--;
		}
		return sum;
	}
	public int scoreMatch(String s) {
		Stream<String >namestream = Arrays.stream(this.s).parallel();
		Optional<Integer> onamescore = namestream.map(x->{
			int sc = rankName(x);
			if(x.compareTo(s)==0) {
				return sc+6;
			}else if(x.startsWith(s) ) {
				return sc+5;
			}else if(x.contains(s)) {
				return sc+4;
			}
			return 0;
		}).max(Integer::compare);
		if(onamescore.orElse(0)>0) {
			return onamescore.orElse(0);
		}
		Stream<String >cstream = Arrays.stream(commands).parallel();
		Optional<Integer> o = cstream.map(x->{
			if(x.compareTo(s)==0) {
				return 3;
			}else if(x.startsWith(s)) {
				return 2;
			}else if(x.contains(s)) {
				return 1;
			}
			return 0;
		}) .max(Integer::compare);
		return o.orElse(0);
	}
	public int scoreMatches(String...args) {
		return Arrays.stream(args).parallel().reduce(0, (sum,s)->sum+=scoreMatch(s), (x,y)->x+=y);	
	}
	protected final String name;
	private final String category;
	public String getCategory() {
		return category;
	}
	public String getName() {
		return name;
	}
	public static List<Component> getAllComponents(final Container c) {
	    Component[] comps = c.getComponents();
	    List<Component> compList = new ArrayList<Component>();
	    for (Component comp : comps) {
	        compList.add(comp);
	        if (comp instanceof Container) {
	            compList.addAll(getAllComponents((Container) comp));
			}
		}
		return compList;
	}
	private static void flashComponent(Component c,Rectangle r) {
		try {
		Graphics g = c.getGraphics().create();
		g.setColor(highLightColor);
		ActionListener drawer = 
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent) {
						g.fillRect(r.x,r.y,r.width,r.height);
						g.setColor(Color.RED);
						g.drawRect(r.x, r.y, r.width, r.height);
						ActionListener taskPerformer = new ActionListener() {
							public void actionPerformed(ActionEvent e) {
						        g.clearRect(r.x,r.y,r.width,r.height);
						        c.repaint();
						    }
						};
						Timer t = new Timer(1000,taskPerformer);
						t.setRepeats(false);
						t.start();
		            }
		    };
		   Timer drawerT = new Timer(300,drawer); 
		   drawerT.setRepeats(false);
		   drawerT.start();
		} catch (Exception e) {
			e.printStackTrace();
			showInfoDialog("Search Unavailable","The multi-channel table is not searchable at this time. We apologize for any inconvenience.");
		}
	}
	private static void flashFullComponent(Component cmp) {
		Rectangle r = new Rectangle();
		r.x=0;
		r.y=0;
		r.width=cmp.getWidth();
		r.height=cmp.getHeight();
		flashComponent(cmp,r);
	}
}
