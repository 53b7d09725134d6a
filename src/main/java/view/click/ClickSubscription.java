package view.click;

/**
 * Registered on the subscriber for each subscription and holds the ClickOnSubscribe that created
 * it.
 */
public class ClickSubscription extends l.i.a  {

    public final ClickOnSubscribe source;
    public ClickSubscription(ClickOnSubscribe clickOnSubscribe) {
        super();
        this.source = clickOnSubscribe;
    }

}
