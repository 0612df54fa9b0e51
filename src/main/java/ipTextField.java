import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class ipTextField extends TextField implements KeyListener
{
	public ipTextField()
	{
		this ("", 30);
	}

	public ipTextField(int columns)
	{
		this("", columns);
	}

	public ipTextField(String text)
   {
		this(text, 30);
	}

	public ipTextField(String text, int columns)
   {
      super(text, columns);
		addKeyListener(this);
	}

	//KeyListener Interface

	public void keyPressed(KeyEvent e)
   {
	}

	public void keyReleased(KeyEvent e)
   {
	}

	public void keyTyped(KeyEvent e)
   {
		char c = e.getKeyChar();
		switch(c)
		{
         case KeyEvent.VK_BACK_SPACE:
		   case KeyEvent.VK_DELETE:
			   //Allow Backspace and Delete
			   break;
		   case KeyEvent.VK_ENTER:
         case KeyEvent.VK_TAB:
			   break;
			default:	
				// Non-digits are consumed, except backspace, delete, enter and tab, which fall
				// through to the cases above.
				if ( !Character.isDigit(c)) {
   				e.consume();    // Ignore any nondigits
            } else {
               String selText = this.getSelectedText();
					// A digit is refused once the text would exceed the column count, unless it is
					// replacing selected text. With 3 columns that gives at most three digits.
					if (selText == null &&
                  this.getText().length () > this.getColumns () - 1)
						e.consume ();
            }
           // This check sees the text as it was before the current key takes effect, so it only
           // clamps values already above 255 down to "255".
           if(this.getText().length() > 0)  {  
           	if(Integer.parseInt(this.getText()) > 255)   {
           		this.setText("255");
           	}
           }  
		}	
	}
}
