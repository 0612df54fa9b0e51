import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * This class implements a small msgbox-widget (quite similar to
 * Win32 msgbox) for diplaying small amounts of text (e.g. error messages)
 * in an easy way.
 */
public class MsgBox implements ActionListener, WindowListener, KeyListener, Runnable 
{
  // --------------------------------------------------------------------------------
  // Attributes

  /**
   * Reference to Dialog in which this msgbox is being displayed.
   */
  private Dialog dlg_;

  /**
   * Frame in which this msgbox is being displayed
   * (neccessary for creation of dialog).
   */
  private Frame frame_;

  /**
   * Keeps the info, whether the owner frame of the msgbox dlg was
   * provided from outside or generated realtime (by the constructor of
   * this msgbox).
   */
  private boolean isOwnerGiven_;

  /**
   * Reference to a widget to be informed when user clicks upon
   * one of the wdgts of this messagebox.
   */
  private ActionListener actListener_;

  /**
   * Panel widget which contains the text of this messagebox.
   */
  private Panel textPanel_;

  /**
   * Panel widget which contains the controls of this messagebox.
   */
  private Panel ctrlPanel_;

  /**
   * The message text (contents) of this messagebox.
   */
  private String text_;

  /**
   * The style of this messagebox. See
   * constants &lt;MB_...&gt; provided below.
   */
  private int style_;

  /**
   * Displays solely a button OK on this msgbox if style_ is set to this value.
   */
  public static final int MB_OK = 1;

  /**
   * Displays a button Yes and a button No on this msgbox
   * if style_ is set to this value.
   */
  public static final int MB_YESNO = 2;

  /**
   * Displays a button OK and a button Cancel on this msgbox
   * if style_ is set to this value.
   */
  public static final int MB_OKCANCEL = 3;

  /**
   * Action command used for all the events fired from this msgbox when user
   * closes the window via clicking with his mouse on the little cross at the
   * top right corner of the window.
   */
  public static final String MB_ACT_CLOSE = "MBClose";

  /**
   * Action command used for events fired when user clicks on the Yes-button.
   */
  public static final String MB_ACT_YES = "MBYes";

  /**
   * Action command used for events fired when user clicks on the No-button.
   */
  public static final String MB_ACT_NO = "MBNo";

  /**
   * Action command used for events fired when user clicks on the OK-button.
   */
  public static final String MB_ACT_OK = "MBOK";

  /**
   * Action command used for events fired when user clicks on the OK-button
   * when MB_OKCANCEL was used at construction of the object.
   */
  public static final String MB_ACT_OK_CONT = "MBOKContinue";

  /**
   * Action command used for events fired when user clicks on the Cancel-Button.
   */
  public static final String MB_ACT_CANCEL = "MBCancel";



  // --------------------------------------------------------------------------------
  // Constructor(s)

  /**
   * Creates an object of this class.
   * Note that you must show this object afterwards by calling method
   * {@link #show()} in order to make it visible.
   *
   * @param owner Frame which owns this messagebox. Can be null
   *              (messagebox will then create its own owner frame).
   * @param txt Text message of this messagebox.
   * @param title Title caption of this msgbox.
   * @param style Style of this msgbox. See MB_ constants in this class.
   * @param l ActionListener which shall be informed when user clicks
   *        upon one of the buttons of this messagebox.
   * @see #show()
   * @see #MB_OK
   */
  public MsgBox(final Frame owner, final String txt, final String title,
                final int style, final ActionListener l)
  {
    this.actListener_ = l;
    if (owner == null)
    {
      this.frame_ = new Frame();
      this.isOwnerGiven_ = false;
    }
    else
    {
      this.frame_ = owner;
      this.isOwnerGiven_ = true;
    }
    this.text_ = txt;
    this.style_ = style;

    // The dialog is created modal on the owner frame. Showing it therefore blocks the showing
    // thread until the dialog is hidden, which is why show() runs it on a separate thread.
    this.dlg_ = new Dialog(this.frame_, true);
    this.dlg_.addWindowListener(this);
    // Escape is caught both here and on every button (see createButton), so it works whichever
    // component holds focus.
    this.dlg_.addKeyListener(this);
    this.dlg_.setTitle(title);
  }



  // --------------------------------------------------------------------------------
  // ActionListener

  /**
   * Called when user clicks upon OK or Cancel or whatever button.
   *
   * @param e event object providing informations about the event.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Hide and dispose before notifying the listener. The listener then runs with the box already
    // gone, and a modal setVisible(true) blocked in run() returns.
    if (this.dlg_ != null)
    {
      this.dlg_.setVisible(false);
      this.dlg_.dispose();
    }
    // Only a frame this object created itself is disposed. A caller's owner frame is left alone
    // because the caller still owns it.
    if (this.isOwnerGiven_ == false)
    {
      if (this.frame_ != null)
      {
        this.frame_.dispose();
      }
    }

    // inform
    if (this.actListener_ != null)
    {
      // The same event is forwarded, so the listener sees the button's action command, or
      // MB_ACT_CLOSE for the window cross and Escape. A null listener means the box simply closes.
      this.actListener_.actionPerformed(e);
    }
  }



  // --------------------------------------------------------------------------------
  // WindowListener

  /**
   * Called when user tries to close the window.
   */
  public void windowClosing(WindowEvent e)
  {
    fireEvtMBClose();
  }

  public void windowActivated(WindowEvent e)
  {
  }

  public void windowClosed(WindowEvent e)
  {
  }

  public void windowDeactivated(WindowEvent e)
  {
  }

  public void windowDeiconified(WindowEvent e)
  {
  }

  public void windowIconified(WindowEvent e)
  {
  }

  public void windowOpened(WindowEvent e)
  {
  }



  // --------------------------------------------------------------------------------
  // KeyListener

  /**
   * Called when keyboard button has been pressed.
   */
  public void keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
    {
      fireEvtMBClose();
    }
  }

  public void keyTyped(KeyEvent e)
  {
  }

  public void keyReleased(KeyEvent e)
  {
  }



  // --------------------------------------------------------------------------------
  // Runnable

  /**
   * Runs this method by running from within another thread in order to
   * make calling process not lock on when msgbox is visible for user.
   */
  public void run()
  {
    if (this.dlg_ != null)
    {
      // This blocks until actionPerformed hides the dialog. After that the thread ends.
      this.dlg_.setVisible(true); // modal
    }
  }



  // --------------------------------------------------------------------------------
  // Private Helpers

  /**
   * Generate event for terminating msgbox.
   */
  private void fireEvtMBClose()
  {
    // Window closing and Escape both end up here. The box is torn down exactly as for a button,
    // with MB_ACT_CLOSE as the command, so the listener cannot tell these two apart.
    actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, MB_ACT_CLOSE));
  }



  // --------------------------------------------------------------------------------
  // Public Interface

  /**
   * Actually shows the window content.
   */
  public void show()
  {
    // The order matters. The panels must exist and the dialog must be packed before centerWindow
    // reads its size, and all of it must happen before the thread makes the dialog visible.
    populateDialog();
    centerWindow();
    // start as thread since DialogBox is modal,
    // otherwise "lock up" occurs.
    Thread th = new Thread(this);
    // The thread runs run(), which blocks in the modal setVisible(true). The caller returns
    // immediately and learns the outcome only through the ActionListener.
    th.start();
  }

  /**
   * Toggle resizability of window.
   * Actually not recommended for msgbox!
   */
  public void setResizable(boolean isResizable)
  {
    if (this.dlg_ != null)
    {
      this.dlg_.setResizable(isResizable);
    }
  }



  // --------------------------------------------------------------------------------
  // Protected Helpers

  /**
   * Creates the text field areas which contents the msgdisplay.
   */
  protected void createTextPanel(String txt)
  {
    GridBagLayout gb = new GridBagLayout();
    this.textPanel_ = new Panel(gb);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    // REMAINDER ends the row after every label, so each line goes on its own row. WEST keeps the
    // lines left aligned.
    gbc.gridwidth = GridBagConstraints.REMAINDER; // always new line
    gbc.gridheight = 1;

    // split text into multiple lines
    while (txt.length() > 0)
    {
      int nlPos = txt.indexOf('\n');

      String newLine = ""; // init

      if (nlPos >= 0)
      {
        // extract current line
        newLine = txt.substring(0, nlPos);
        txt = txt.substring(nlPos + 1); // delete current line
      }
      else
      {
        // take rest of text
        newLine = txt;
        txt = ""; // delete all
      }

      // create widget for this line and add to panel
      Label lbl = new Label(newLine);
      gb.setConstraints(lbl, gbc);
      this.textPanel_.add(lbl);
    }
  }

  /**
   * Creates the panel with the controls which allows user to
   * interact with msgbox.
   * See msgbox types given by &lt;MB_...&gt; constants provided at top of
   * this file.
   *
   * @see #MB_OK
   * @see #MB_OKCANCEL
   * @see #MB_YESNO
   */
  protected void createCtrlPanel(int style)
  {
    this.ctrlPanel_ = new Panel();
    switch (style)
    {
      case MB_YESNO:
        this.ctrlPanel_.add(createButton("Yes", MB_ACT_YES));
        this.ctrlPanel_.add(createButton("No", MB_ACT_NO));
        break;
      case MB_OKCANCEL:
        // OK in this style uses MB_ACT_OK_CONT rather than MB_ACT_OK, so a listener can tell it
        // apart from the plain OK box.
        this.ctrlPanel_.add(createButton("OK", MB_ACT_OK_CONT));
        this.ctrlPanel_.add(createButton("Cancel", MB_ACT_CANCEL));
        break;
      case MB_OK: // fall-thru
      // Any unknown style value falls back to a single OK button.
      default:    // and also default (here for OK going to avoid warnings)
        this.ctrlPanel_.add(createButton("OK", MB_ACT_OK));
        break;
    }
  }

  /**
   * Creates an new button widget for this msgbox.
   * @param lbl Label of the button to be created.
   * @param cmd Action command to be submitted to parent acioin listener
   *   (action performed) when the button is hit.
   * @return The newly created button.
   */
  protected Button createButton(final String lbl, final String cmd)
  {
    Button btn = new Button(lbl);
    btn.setActionCommand(cmd);
    btn.addActionListener(this);
    // The key listener on the button lets Escape close the box while the button has focus.
    btn.addKeyListener(this);

    return btn;
  }

  /**
   * Generates the entire dialog windows gfx content from
   * input parameters of constructor.
   */
  protected void populateDialog()
  {
    // text panel
    createTextPanel(this.text_);

    // control panel
    createCtrlPanel(this.style_);

    // arrange
    this.dlg_.setLayout(new BorderLayout (5, 5));
    this.dlg_.add("Center", this.textPanel_);
    this.dlg_.add("South", this.ctrlPanel_);

    // pack() sizes the dialog to its labels and buttons. centerWindow depends on that size.
    this.dlg_.pack();

    // in order to attack user's attention if msgbox comes up
    Toolkit.getDefaultToolkit().beep();
  }

  /**
   * Centers window at screen resolution.
   */
  protected void centerWindow()
  {
    Dimension screenSz = Toolkit.getDefaultToolkit().getScreenSize();

    // A dialog larger than the screen is clipped to the screen size first, so the centering
    // offsets below never go negative.
    if (screenSz.width < this.dlg_.getSize().width)
    {
      this.dlg_.setSize(screenSz.width, this.dlg_.getSize().height);
    }
    if (screenSz.height < this.dlg_.getSize().height)
    {
      this.dlg_.setSize(this.dlg_.getSize().width, screenSz.height);
    }

    // position
    int x = (screenSz.width - this.dlg_.getSize().width) / 2;
    int y = (screenSz.height - this.dlg_.getSize().height) / 2;
    this.dlg_.setLocation(x, y);
  }



  // --------------------------------------------------------------------------------
  // Accessors

  protected Dialog getDlg()
  {
    return this.dlg_;
  }

  protected Frame getFrame()
  {
    return this.frame_;
  }

  protected String getText()
  {
    return this.text_;
  }

  protected int getStyle()
  {
    return this.style_;
  }

  protected Panel getTextPanel()
  {
    return this.textPanel_;
  }

  protected Panel getCtrlPanel()
  {
    return this.ctrlPanel_;
  }
}
