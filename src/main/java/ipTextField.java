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
           // This check runs once the key has taken effect, so a value above 255 becomes "255"
           // as it is typed.
           if(this.getText().length() > 0)  {  
           	if(Integer.parseInt(this.getText()) > 255)   {
           		this.setText("255");
           	}
           }  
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
					// replacing selected text (none selected gives null or ""). With 3 columns that
					// gives at most three digits.
					if ((selText == null || selText.length() == 0) &&
                  this.getText().length () > this.getColumns () - 1)
						e.consume ();
            }
		}	
	}
}
