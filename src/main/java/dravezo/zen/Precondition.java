package dravezo.zen;

/**
 * A bean's need for another bean: the representation name and the interface the other bean
 * must serve, and whether the need is required. The box sets the satisfier when it creates the
 * bean.
 */
public class Precondition {

    /**
     * The bean class that satisfies a precondition.
     */
    public static class Satisfier {
        private String _fBeanClassName;

        public Satisfier(String beanClassName) {
            _fBeanClassName = beanClassName;
        }

        public String getBeanClassName() {
            return _fBeanClassName;
        }
    }

    private String _fRepName;
    private String _fInterfaceName;
    private boolean _fRequired;
    private Satisfier _fSatisfier;

    public Precondition(String repName, String interfaceName, boolean required) {
        _fRepName = repName;
        _fInterfaceName = interfaceName;
        _fRequired = required;
    }

    public String getRepName() {
        return _fRepName;
    }

    public String getInterfaceName() {
        return _fInterfaceName;
    }

    public boolean isRequired() {
        return _fRequired;
    }

    /**
     * Null until the box has found a satisfier.
     */
    public Satisfier getSatisfier() {
        return _fSatisfier;
    }

    public void setSatisfier(Satisfier satisfier) {
        _fSatisfier = satisfier;
    }
}
