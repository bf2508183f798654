import java.util.Date;

import com.renrevik.enterprise.department.Department;
import com.renrevik.enterprise.secureuser.ISecUser;
import com.renrevik.enterprise.secureuser.SecUser;
import com.renrevik.exception.LoggableException;
import com.renrevik.util.StringUtils;
import com.renrevik.util.url.AssetURL;
import com.renrevik.util.url.CMEEURLBuilder;

/** A short tour of the renrevik library; README.md gives the command that runs it. */
public class LibraryExample {

    public static void main(String[] args) {
        SecUser user = new SecUser(7, "jdoe", "jdoe@example.com", "John Doe", "John", "", "Doe", "", "",
                "555-0100", false, true, ISecUser.STATUS_ACTIVE, "John \"JD\" Doe & Co <sales>");
        user.addDepartment(new Department("Sales", 1, true, "Sales team", new Date()));
        user.addDepartment(new Department("Support", 2, false, "Support team", new Date()));
        System.out.println(user + " in " + user.getDepartments().length + " departments:");
        System.out.print(user.toXML());

        AssetURL url = CMEEURLBuilder.getAssetURL("http://localhost/app", 5010).hideAllBtns();
        url.setAuthToken("token/with spaces");
        System.out.println(url.getURL());

        System.out.println(StringUtils.splitToTrimmedList(" red ,green,, blue ", ","));

        LoggableException inner = new LoggableException(new IllegalStateException("disk full"));
        LoggableException outer = new LoggableException("save failed", inner);
        outer.log(false);
        System.out.println("same UID: " + outer.getUID().equals(inner.getUID()));
    }
}
