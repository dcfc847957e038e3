/*
 * Shows a radio model's diagram image, picked per button from a cache loaded for the current
 * device, and tints it with a translucent status color. Setters choose the model, the image and
 * keypad mode, then repaint, and paintComponent scales the image by mode. The diagram image, the
 * keypad and large-display flags and the Bluetooth address are static, so every panel shares them.
 */
package app.zennovan;

import classes.RES;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * This jpanel holds the big image for the radio diagram.
 */
public class RadioDiagramPanel extends JPanel {
    
    public enum ReadStatus {
        DEFAULT, 
        FAILED, 
        SUCCEEDED, 
        LAST_READ
    }
    
    /**
     * Loaded once for the class from the classpath; showBluetoothIcon swaps it in as the diagram.
     */
    private static Image bluetoothIcon = new ImageIcon(RES.class.getResource("/ButtonIcons/RadioImages/portable/bluetoothRadio.png")).getImage();
    private Color noColor = new Color( 0, 0, 0, 00 );
    /**
     * Alpha 130 of 255 keeps the status tints about half transparent, so the diagram stays visible
     * beneath them.
     */
    private Color failedColor = new Color( 255, 0, 0, 130 ); //Red
    private Color succeededColor = new Color( 108, 197, 20, 130 ); //Green
    private Color lastReadColor = new Color( 51, 153, 255, 130 ); //Blue
    private Color backgroundColor = new Color( 0, 0, 0, 00 ); 
    private static Image diagramImage;
    private static String bluetoothAddress = "";
    private static boolean keypadMode;
    private static boolean largeDisplay;

    private RadioDevice radioDevice = null;
    private Hashtable<RadioDevice.ButtonId,Image> imageCache = new Hashtable<>();
    
    public RadioDiagramPanel( RadioModel radioModel ) {
        super();
        // For NONE no device is created, so painting draws only the plain panel and getModel
        // reports NONE.
        if( radioModel != RadioModel.NONE ) {
            setRadioModel( radioModel, false );
        }
    }
    
    @Override
    public void paintComponent( Graphics g ) {
        if( radioDevice == null ) {
            super.paintComponent( g );
            return;
        }
        largeDisplay = radioDevice.getModel().getProfile().isLargeDisplay();
        super.paintComponent( g );
        // Example with width 600: keypad on a large display draws at x 150, 300 wide and twice the
        // panel height; keypad alone draws at x 200, 222 wide; otherwise the image keeps its own
        // width, centred and stretched to the panel height.
        if( keypadMode && largeDisplay ) {
            g.drawImage( diagramImage, getWidth()/2 - getWidth()/4, 0, getWidth()/2, getHeight()*2, null );
        } else if( keypadMode ) {
            g.drawImage( diagramImage, getWidth()/2 - getWidth()/6, 0, (int)(getWidth()/2.7), getHeight(), null );
        } else {
            g.drawImage( diagramImage, (getWidth() - diagramImage.getWidth(null))/2, 0, diagramImage.getWidth(null), getHeight(), null );
        }
        // The tint is filled after the image, so it overlays the whole panel.
        g.setColor(backgroundColor);
        g.fillRect(0,0,getWidth(),getHeight());
    }
    
    public void setStatusColor( ReadStatus selectedColor ) {
        switch (selectedColor) {
            case FAILED:
                backgroundColor = failedColor;
                break;
            case LAST_READ:
                backgroundColor = lastReadColor;
                break;
            case SUCCEEDED:
                backgroundColor = succeededColor;
                break;
            // DEFAULT lands here and clears the tint with a fully transparent color.
            default:
                backgroundColor = noColor;
                break;
        }
        repaint();
    }
    
    private void loadImages( RadioDevice radioDevice ) {
        imageCache.clear();
        Map<RadioDevice.ButtonId,String> imagePaths = radioDevice.getImagePaths();
        for( RadioDevice.ButtonId s : imagePaths.keySet() ) {
            String path = imagePaths.get(s);
            imageCache.put(s, new ImageIcon(RES.class.getResource(path)).getImage());
        }
    }

    public void setModel( RadioModel radioModel ) {
        // Skips the factory call and the image reload when the requested model is already loaded.
        if( radioDevice == null || radioModel != radioDevice.getModel() ) {
            radioDevice = RadioDeviceFactory.getDevice(radioModel);
            loadImages(radioDevice);
        }
    }
    
    public void setRadioModel( RadioModel radioModel, boolean keypad ) {
        // Set first so the next paint uses the matching layout; keypad mode shows the KEYPAD
        // image, otherwise NONE.
        keypadMode = keypad;
        setModel( radioModel );
        setRadioImage( radioModel, keypad ? RadioDevice.ButtonId.KEYPAD : RadioDevice.ButtonId.NONE );
    }

    private void selectImage( RadioDevice.ButtonId selection ) {
        // Buttons without their own image fall back to the NONE image.
        if( !imageCache.containsKey(selection) ) {
            selection = RadioDevice.ButtonId.NONE;
        }
        diagramImage = imageCache.get(selection);
    }

    public void setRadioImage( RadioModel radioModel, RadioDevice.ButtonId selection ) {
        setModel( radioModel );
        selectImage( selection );
        repaint();
    }
    
    public RadioModel getModel() { return radioDevice != null ? radioDevice.getModel() : RadioModel.NONE; }
    
    public void showBluetoothIcon(){
        diagramImage = bluetoothIcon;
        repaint();
    }
    
    public void setBluetoothAddress(String btaddress){
        bluetoothAddress = btaddress;
    }
    
    public String getBluetoothAddress(){
        return bluetoothAddress;
    }
}
